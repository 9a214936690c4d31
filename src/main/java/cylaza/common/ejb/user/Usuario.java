package cylaza.common.ejb.user;
public interface Usuario {}
