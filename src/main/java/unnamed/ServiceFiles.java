package unnamed;

import com.google.common.base.Charsets;
import com.google.common.io.Closer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Helper functions for dealing with service files.
 */
final class ServiceFiles {

  private ServiceFiles() {}

  public static final String SERVICES_PREFIX = "META-INF/services";

  /**
   * Returns the name of the resource path for the service files.
   *
   * @param serviceName the service interface that will be described in this file.
   */
  static String servicePath(String serviceName) {
    return SERVICES_PREFIX + "/" + serviceName;
  }

  /**
   * Writes the provided lines to the output stream.
   *
   * @param lines the lines to write
   * @param output the stream to write to
   */
  static void writeLines(Collection<String> lines, OutputStream output)
      throws IOException {
    BufferedWriter writer =
        new BufferedWriter(new OutputStreamWriter(output, Charsets.UTF_8));
    for (String line : lines) {
      writer.write(line);
      writer.newLine();
    }
    writer.flush();
  }

  /**
   * Reads the provided service file.
   */
  static Set<String> readLines(InputStream inputStream) throws IOException {
    Set<String> output = new HashSet<>();
    Closer closer = Closer.create();
    try {
      BufferedReader reader = closer.register(
              new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8)));
      String line;
      while ((line = reader.readLine()) != null) {
        int commentStart = line.indexOf('#');
        if (commentStart >= 0) {
          line = line.substring(0, commentStart);
        }
        line = line.trim();
        if (!line.isEmpty()) {
          output.add(line);
        }
      }
    } catch (Throwable t) {
      throw closer.rethrow(t);
    } finally {
      closer.close();
    }
    return output;
  }
}
