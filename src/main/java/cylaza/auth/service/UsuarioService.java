package cylaza.auth.service;
public class UsuarioService {}
