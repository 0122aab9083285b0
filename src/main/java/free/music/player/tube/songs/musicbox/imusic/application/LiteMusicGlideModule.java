package free.music.player.tube.songs.musicbox.imusic.application;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.c.b.a.k;
import com.bumptech.glide.c.b.b.g_2;
import com.bumptech.glide.c.b.b.i;

public class LiteMusicGlideModule extends com.bumptech.glide.d.a_2 {
    @Override
    public void a(Context context, GlideBuilder builder) {
        super.a(context, builder);
        i calculator = new i.a_2(context).a(2f).a();
        builder.a(new g_2(calculator.a()));
        calculator = new i.a_2(context).b(3f).a();
        builder.a(new k(calculator.b()));
        builder.a(new com.bumptech.glide.f.g_2().b(com.bumptech.glide.c.b.i.e).d());
    }
}
