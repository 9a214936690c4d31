package cylaza_base.util;
public class FileUtils {}
