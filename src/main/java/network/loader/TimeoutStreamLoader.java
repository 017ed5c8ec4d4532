/*
 * Glide model loader that accepts every model and returns a fetcher over HttpUrlFetcher. When
 * modelLoader is set, a model is first looked up in its cache by key. A cached instance is then
 * used in its place, and otherwise the model is stored for later lookups. The fetcher's timeout is
 * read from the TIMEOUT option, which is created with 2500 under Glide's timeout key.
 */
package network.loader;

import app.client.DispatchHolder;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import java.util.ArrayDeque;

import p7.j_2;
import p7.k;

import v7.i_2;
import v7.p_2;
import v7.q_2;
import v7.r_2;
import v7.s_2;

public final class TimeoutStreamLoader implements s_2 {
    public static final j_2 TIMEOUT = j_2.a(2500, "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout");

    public final DispatchHolder modelLoader;

    public TimeoutStreamLoader(DispatchHolder modelLoader) {
        this.modelLoader = modelLoader;
    }

    @Override
    public boolean a(Object o) {
        i_2 model = (i_2) o;
        return true;
    }

    @Override
    public r_2 b(Object obj, int width, int height, k options) {
        i_2 model = (i_2) obj;
        DispatchHolder modelLoader = this.modelLoader;
        if (modelLoader != null) {
            l8.k cache = (p_2) modelLoader.cache;
            q_2 key = q_2.a(model);
            Object cached = cache.a(key);
            ArrayDeque keyPool = q_2.b;
            // The key deque is static and shared, so offers to it are made under its lock.
            synchronized (keyPool) {
                keyPool.offer(key);
            }
            i_2 cachedModel = (i_2) cached;
            // On a miss, the model is stored under a fresh key. Later requests with a matching key
            // then reuse this same instance.
            if (cachedModel == null) {
                cache.d(q_2.a(model), model);
            } else {
                model = cachedModel;
            }
        }
        // The option value must be an Integer, or the cast fails while the request is being built.
        return new r_2(model, new HttpUrlFetcher(model, ((Integer) options.c(TIMEOUT)).intValue()));
    }
}
