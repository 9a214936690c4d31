package cylaza_base.model.bean;
public class TabelaNutricionalFactoryBean {}
