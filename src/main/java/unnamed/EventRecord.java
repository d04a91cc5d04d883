/*
 * Holds one event's key, optional tag, type, timestamp and payload, all fixed at construction.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class EventRecord {
    public final long timestamp;
    public final String tag;
    public final String key;
    public final String type;
    public final Object payload;

    public EventRecord(String key, String tag, String type, long timestamp, Object payload) {
        // Throws for a null or empty key or type and for a null payload; the tag is not checked
        // and may be null.
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotEmpty(type);
        Preconditions.checkNotNull(payload);
        this.key = key;
        this.tag = tag;
        this.type = type;
        this.timestamp = timestamp;
        this.payload = payload;
    }

}
