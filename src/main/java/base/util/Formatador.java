package base.util;
public class Formatador {}
