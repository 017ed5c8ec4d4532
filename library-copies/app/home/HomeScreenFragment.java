// HomeScreenFragment.renderHomeTiles: Glide's callback executor (Executors.mainThreadExecutor) that the inlined RequestBuilder.into(target, null, options, executor) took; into(target) uses it itself
import imageloading.LoadExecutors;
                final com.google.android.gms.internal.location.g_2 executor = LoadExecutors.callbackExecutor;
