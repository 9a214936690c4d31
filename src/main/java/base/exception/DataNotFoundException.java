package base.exception;
public class DataNotFoundException extends Exception { public DataNotFoundException(){} public DataNotFoundException(String m){super(m);} }
