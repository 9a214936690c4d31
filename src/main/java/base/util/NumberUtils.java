package base.util;
public class NumberUtils {}
