/*
 * Copies every byte from one stream to another in 1024-byte chunks until read returns -1; neither
 * stream is flushed or closed here.
 */
package learnenglish.com.audiobook.grammar.ultimate.englishgrammar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (IOException ex) {
			throw ex;
		}
	}
}
