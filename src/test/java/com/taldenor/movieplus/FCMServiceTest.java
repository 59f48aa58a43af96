/*
 * A Robolectric test that passes data messages straight to FCMService.onMessageReceived and reads
 * what the shadow NotificationManager holds. It checks that a message with no data posts nothing,
 * and that a movie with an image gets a picture while a series without one gets none. It also
 * checks that each notification's content intent opens its own title in Activity_Switch.
 */
package com.taldenor.movieplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

	@Test
	public void dataMessagesPostNotificationsThatOpenTheirTitle() {
		FCMService service = Robolectric.setupService(FCMService.class);
		// The supplier asks the manager again on each call, because the notifications are posted
		// later.
		Supplier<List<Notification>> posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))::getAllNotifications;
		service.onMessageReceived(new RemoteMessage.Builder("all").build());
		service.onMessageReceived(new RemoteMessage.Builder("all").addData("title", "New movie").addData("body", "Ashes of Tomorrow is here")
				.addData("image", "http://127.0.0.1:8000/backdrop.png").addData("id", "-Nmp0003AshesTomorro").build());
		Notification movie = Host.until(() -> posted.get().isEmpty() ? null : posted.get().get(0));
		assertEquals("fcm_channel", movie.getChannelId());
		assertEquals("New movie", movie.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Ashes of Tomorrow is here", movie.extras.getString(Notification.EXTRA_TEXT));
		// The picture comes from the image URL in the message.
		assertNotNull(movie.extras.get(Notification.EXTRA_PICTURE));
		service.onMessageReceived(new RemoteMessage.Builder("all").addData("title", "New series").addData("body", "Harbor Lights").addData("idseries", "-Nmp0101HarborLights").build());
		// The manager lists notifications by id, not in the order they were posted.
		Notification series = Host.until(() -> posted.get().stream().filter(n -> "New series".equals(n.extras.getString(Notification.EXTRA_TITLE))).findFirst().orElse(null));
		// The series message has no image, so its notification has no picture.
		assertNull(series.extras.get(Notification.EXTRA_PICTURE));
		// The older notification still opens its own title.
		Host.start(MoviesinfoActivity.class, shadowOf(movie.contentIntent).getSavedIntent());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE).getString("Movies", "").contains("Ashes of Tomorrow"));
		Host.start(SeriesinfoActivity.class, shadowOf(series.contentIntent).getSavedIntent());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("Activity_Switch", Context.MODE_PRIVATE).getString("Series", "").contains("Harbor Lights"));
		// Exactly two: the message with no data posted nothing.
		assertEquals(2, posted.get().size());
	}
}
