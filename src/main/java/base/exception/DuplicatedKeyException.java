package base.exception;
public class DuplicatedKeyException extends Exception { public DuplicatedKeyException(){} public DuplicatedKeyException(String m){super(m);} }
