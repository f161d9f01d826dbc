/*
 * Tests HttpClientManager under Robolectric: reconfigure maps the current config to a new one,
 * commits it together with a client whose dispatcher carries its limits, and on an invalid limit
 * answers HTTP_CLIENT_ERROR and keeps the old config. rangeMessage names whichever bound a value
 * missed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MethodChannel.Reply;

@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {
  @Test
  public void reconfigureCommitsALimitedClientAndKeepsTheOldConfigOnError() {
    ClientConfig limited = new ClientConfig(10, 4);
    Reply reply = new Reply();
    HttpClientManager.reconfigure(config -> limited, reply);
    assertEquals("success", reply.kind);
    assertSame(limited, HttpClientManager.currentConfig);
    // The committed client's dispatcher carries the config's limits: 10 overall and 4 per host.
    assertEquals(10, HttpClientManager.sink.client.dispatcher.maxRequests);
    assertEquals(4, HttpClientManager.sink.client.dispatcher.maxRequestsPerHost);

    reply = new Reply();
    // A maxRequests of 0 fails the ">= 1" check, so the error reply comes back and the config
    // committed above stays current.
    HttpClientManager.reconfigure(config -> new ClientConfig(0, null), reply);
    assertEquals("HTTP_CLIENT_ERROR", reply.errorCode);
    assertEquals("maxRequests must be >= 1 (got 0)", reply.errorMessage);
    assertSame(limited, HttpClientManager.currentConfig);
  }

  @Test
  public void rangeMessageNamesTheBoundThatWasMissed() {
    assertEquals("size must be >= 1 (got 0)", HttpClientManager.rangeMessage("size", 0L));
    // 2147483648 is Integer.MAX_VALUE + 1, so the message names the upper bound instead of the
    // lower.
    assertEquals("size must be <= 2147483647 (got 2147483648)", HttpClientManager.rangeMessage("size", 2147483648L));
  }
}
