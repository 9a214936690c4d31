package cylaza.auth.manager;
public interface UsuarioManager {}
