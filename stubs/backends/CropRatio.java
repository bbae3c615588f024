// Stand-in for Google DataTransport's transport backend (the library is not served here): called
// members only.
package backends;

import transport.EventData;

public interface CropRatio {
    EventData encode(EventData event);
}
