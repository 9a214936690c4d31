package cylaza.report.local.nutricao;
public class PedidoSemanalFornecedorRelatorio {}
