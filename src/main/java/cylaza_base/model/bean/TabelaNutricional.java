package cylaza_base.model.bean;
public interface TabelaNutricional {}
