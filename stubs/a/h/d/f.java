package a.h.d;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's notification builder: d title, e text, f content intent,
 * l priority, O the notification whose icon, when and flags the caller sets.
 */
public class f {
    private static final int MAX_TEXT_LENGTH = 5 * 1024;

    public CharSequence d;
    public CharSequence e;
    public PendingIntent f;
    public int l;
    public Notification O = new Notification();
    private final Context context;
    private final String channelId;
    private final List<Notification.Action> actions = new ArrayList<>();

    public f(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    public static CharSequence a(CharSequence text) {
        if (text != null && text.length() > MAX_TEXT_LENGTH) {
            return text.subSequence(0, MAX_TEXT_LENGTH);
        }
        return text;
    }

    public void a(int flag, boolean set) {
        if (set) {
            O.flags |= flag;
        } else {
            O.flags &= ~flag;
        }
    }

    public f a(int icon, CharSequence title, PendingIntent intent) {
        actions.add(new Notification.Action(icon, title, intent));
        return this;
    }

    public Notification a() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        // Of O, only icon, when and flags reach the result; the support library's builder also
        // carries its other fields, such as sound and defaults.
        builder.setSmallIcon(O.icon)
                .setWhen(O.when)
                .setContentTitle(d)
                .setContentText(e)
                .setContentIntent(f)
                .setPriority(l);
        for (Notification.Action action : actions) {
            builder.addAction(action);
        }
        Notification notification = builder.build();
        notification.flags |= O.flags;
        return notification;
    }
}
