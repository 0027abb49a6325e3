package nss.linen;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedInputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * The Bluetooth printer of the tests (use with @Config(shadows = TestPrinter.class)): a paired
 * device whose every RFCOMM connection is a fresh Robolectric socket, so copies printed back to
 * back each connect anew. Each socket's output sink is read on its own thread, since the shadow's
 * pipe holds only 1024 bytes and a longer print would block.
 */
@Implements(BluetoothDevice.class)
public class TestPrinter extends ShadowBluetoothDevice {
  public static final String ADDRESS = "00:11:22:33:44:55";

  private static final List<PipedInputStream> sinks = new ArrayList<>();
  private static final List<ByteArrayOutputStream> jobs = new ArrayList<>();

  /** Pairs the printer and stores it in the settings (tb_kankyo printer) as SetTab1Activity does. */
  public static void install() {
    TestData.setting("printer", 0, "TestPrinter", ADDRESS);
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
    shadowOf(device).setName("TestPrinter");
    shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
    shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    synchronized (sinks) {
      sinks.clear();
      jobs.clear();
    }
  }

  @Implementation
  @Override
  protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
    if (getBondState() != BluetoothDevice.BOND_BONDED) {
      throw new IOException("not paired");
    }
    BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
    final PipedInputStream sink = Shadow.<ShadowBluetoothSocket>extract(socket).getOutputStreamSink();
    final ByteArrayOutputStream job = new ByteArrayOutputStream();
    synchronized (sinks) {
      sinks.add(sink);
      jobs.add(job);
    }
    Thread reader = new Thread(() -> {
      byte[] buf = new byte[512];
      try {
        while (true) {
          // read() waits inside the sink's monitor (releasing it), so holding it here lets
          // received() see every byte either still in the pipe or already in job.
          synchronized (sink) {
            int n = sink.read(buf, 0, buf.length);
            if (n < 0) return;
            job.write(buf, 0, n);
          }
        }
      } catch (IOException e) {
        // the writing thread has gone
      }
    });
    reader.setDaemon(true);
    reader.start();
    return socket;
  }

  /** What each connection received so far, one entry a connection, decoded as Shift_JIS. */
  public static List<String> received() {
    List<String> out = new ArrayList<>();
    synchronized (sinks) {
      for (int i = 0; i < sinks.size(); i++) {
        PipedInputStream sink = sinks.get(i);
        ByteArrayOutputStream job = jobs.get(i);
        synchronized (sink) {
          try {
            byte[] rest = new byte[sink.available()];
            int n = rest.length == 0 ? 0 : sink.read(rest, 0, rest.length);
            job.write(rest, 0, n);
          } catch (IOException e) {
            throw new AssertionError(e);
          }
          out.add(new String(job.toByteArray(), Charset.forName("windows-31j")));
        }
      }
    }
    return out;
  }
}
