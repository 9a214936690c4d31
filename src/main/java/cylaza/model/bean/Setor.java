package cylaza.model.bean;

/**
 * A sector that stock leaves for.
 */
public interface Setor {

	/**
	 * Id of the refeitório (dining hall) sector, the destination of meal write-offs.
	 */
	public static final Long DESTINO_REFEITORIO = 1L;

	public Long getIdSetor();

}
