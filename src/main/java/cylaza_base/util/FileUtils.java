package cylaza_base.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Static helpers for files.
 */
public class FileUtils {

	/**
	 * Writes the bytes to the file nomeArquivo inside diretorio, creating the directory when it does
	 * not exist and replacing an existing file. An I/O failure is rethrown unchecked.
	 */
	public static void gravarArquivo(String diretorio, String nomeArquivo, byte[] conteudo) {
		File dir = new File(diretorio);
		dir.mkdirs();
		try (OutputStream out = new FileOutputStream(new File(dir, nomeArquivo))) {
			out.write(conteudo);
		} catch (IOException e) {
			throw new RuntimeException("Erro ao gravar o arquivo " + nomeArquivo + " em " + diretorio, e);
		}
	}
}
