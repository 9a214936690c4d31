package base.exception;
public class SisubwebSysException extends Exception { public SisubwebSysException(){} public SisubwebSysException(String m){super(m);} }
