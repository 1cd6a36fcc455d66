// Stand-in for the maker's game center SDK router (com.bytedance.gamecenter.b.b): a(ctx, uri, extras)
// opens a link of a game page; a(ctx) is the intent of the game center screen.
package com.bytedance.gamecenter.b;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public interface b {
    boolean a(Context context, Uri uri, Bundle bundle);

    Intent a(Context context);
}
