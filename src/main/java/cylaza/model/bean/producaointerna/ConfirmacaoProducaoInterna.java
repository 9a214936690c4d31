package cylaza.model.bean.producaointerna;
public enum ConfirmacaoProducaoInterna { SIM, NAO }
