package cylaza.model.manager;
public interface PropriedadeManager {}
