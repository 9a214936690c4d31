package cylaza.service;
public class OrganizacaoMilitarService {}
