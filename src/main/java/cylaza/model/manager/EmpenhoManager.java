package cylaza.model.manager;
public interface EmpenhoManager {}
