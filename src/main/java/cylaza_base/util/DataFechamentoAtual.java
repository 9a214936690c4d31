package cylaza_base.util;
public class DataFechamentoAtual {}
