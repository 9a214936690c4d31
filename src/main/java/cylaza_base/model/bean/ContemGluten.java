package cylaza_base.model.bean;
public enum ContemGluten { SIM, NAO }
