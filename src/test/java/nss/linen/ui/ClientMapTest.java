/*
 * Drives the customer map from the menu through the card's address link to ClientMapActivity, with
 * a Geocoder shadow that answers from a static map the test fills. The last known GPS location is
 * fixed in seed, so the marker's distance snippet is predictable. openMap polls the main looper
 * until the screen's bottom view becomes visible. googleMap reads markers and camera moves back
 * from the map fragment, and tapName clicks the first card in the gallery.
 */
package nss.linen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nss.linen.R;
import nss.linen.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The customer map: a tap on the address of the card geocodes it and puts a marker with the
 * distance from the device's last known location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ClientMapTest.NameGeocoder.class)
public class ClientMapTest {

  /**
   * Robolectric's ShadowGeocoder keeps its results per instance and, on SDK 35, does not answer
   * the blocking getFromLocationName(String, int) the screen calls on a Geocoder of its own; this
   * shadow answers it from the addresses the test registers.
   */
  @Implements(Geocoder.class)
  public static class NameGeocoder {
    /**
     * Keyed by the exact address string the screen passes in; static, so seed clears it before
     * each test.
     */
    static final Map<String, List<Address>> FOUND = new HashMap<>();

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
      List<Address> found = FOUND.get(name);
      // An address nobody registered gives an empty list, and the no-marker test relies on that.
      return found == null ? new ArrayList<Address>() : found;
    }
  }

  @Before
  public void seed() {
    TestData.seed();
    // Cleared so an address one test registered does not answer in another.
    NameGeocoder.FOUND.clear();
    // The device position the screen measures from; the found address below is 1873.6 m away,
    // which shows as 1.87 km.
    Location here = new Location(LocationManager.GPS_PROVIDER);
    here.setLatitude(35.6812);
    here.setLongitude(139.7671);
    shadowOf((LocationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE))
        .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
  }

  @Test
  public void addressTapShowsTheCustomerAtItsPositionWithTheDistance() {
    Address found = new Address(Locale.JAPAN);
    found.setLatitude(35.6940);
    found.setLongitude(139.7536);
    // This must equal, character for character, the address the screen geocodes for the first
    // customer, because the lookup is an exact map key.
    NameGeocoder.FOUND.put("東京都千代田区1-2-3", List.of(found));

    ClientMapActivity map = openMap();
    List<Marker> markers = googleMap(map).getMarkers();
    assertEquals(1, markers.size());
    Marker marker = markers.get(0);
    assertEquals(35.6940, marker.getPosition().latitude, 0);
    assertEquals(139.7536, marker.getPosition().longitude, 0);
    assertEquals("青木商店", marker.getTitle());
    // 1873.6 m from the last known location, rounded to 10 m and shown in km.
    assertEquals(String.format("%1$.2f", 1.87) + " km", marker.getSnippet());

    tapName(map);
    List<CameraUpdate> moves = googleMap(map).getCameraUpdates();
    // Only the last camera update is checked, because opening the map may already have moved the
    // camera before the tap.
    CameraUpdate last = moves.get(moves.size() - 1);
    assertEquals(35.6940, last.getCameraPosition().target.latitude, 0);
    assertEquals(139.7536, last.getCameraPosition().target.longitude, 0);
    assertTrue(marker.isInfoWindowShown());
  }

  @Test
  public void addressTheGeocoderCannotFindShowsTheNameButNoMarker() {
    // Nothing is registered in FOUND here, so the geocoder returns an empty list for the address.
    ClientMapActivity map = openMap();
    Gallery gallery = map.findViewById(R.id.gallery);
    assertEquals(1, gallery.getCount());
    assertTrue(((TextView) gallery.getAdapter().getView(0, null, gallery)).getText().toString()
        .startsWith("青木商店"));
    assertEquals(0, googleMap(map).getMarkers().size());

    // The count is taken before the tap; an equal count after it shows the tap moved nothing.
    int moves = googleMap(map).getCameraUpdates().size();
    tapName(map);
    assertEquals(moves, googleMap(map).getCameraUpdates().size());
  }

  /** Menu 入力処理, then a tap on the address of the first customer's card. */
  private static ClientMapActivity openMap() {
    // Position 0 of the menu list is 入力処理, which starts EntryActivity for the first customer.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
    EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    TextView address = entry.findViewById(R.id.addrLabel);
    Spanned text = (Spanned) address.getText();
    ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
    // The address label must carry exactly one link, or the tap below would hit the wrong span.
    assertEquals(1, spans.length);
    spans[0].onClick(address);
    Intent intent = shadowOf(entry).getNextStartedActivity();
    assertEquals(ClientMapActivity.class.getName(), intent.getComponent().getClassName());
    ClientMapActivity map = Robolectric.buildActivity(ClientMapActivity.class, intent).setup().get();
    // The location comes through the main looper, the pins after a worker thread's message.
    View bottom = map.findViewById(R.id.bottom);
    // The loop idles the main looper up to 500 times, with 10 ms sleeps, so about 5 s at most.
    // Each idle lets the worker thread's posted message run, and a visible bottom view signals
    // that the pins are placed.
    for (int i = 0; i < 500 && bottom.getVisibility() != View.VISIBLE; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    // This fails if the loop ran out before the screen showed its bottom view.
    assertEquals(View.VISIBLE, bottom.getVisibility());
    return map;
  }

  private static GoogleMap googleMap(ClientMapActivity map) {
    return ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map))
        .getMap();
  }

  private static void tapName(ClientMapActivity map) {
    Gallery gallery = map.findViewById(R.id.gallery);
    // The click passes a view built by the adapter for position 0 instead of null, in case the
    // listener reads the clicked view.
    gallery.performItemClick(gallery.getAdapter().getView(0, null, gallery), 0, 0);
  }
}
