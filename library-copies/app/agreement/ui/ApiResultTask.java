// ApiResultTask, imports used only by kind 1 (Firebase CloudMessagingReceiver message acknowledgement)
import app.messaging.ExecutorHolder;
import app.messaging.MessageEnvelope;
import app.messaging.MessageStore;
import app.messaging.MessageTask;
import app.taskutil.TaskHelper;
import app.tasks.StatusResult;
import java.util.concurrent.CountDownLatch;
// ApiResultTask, the kind-1 constructor (Context, message, CountDownLatch): firebase-messaging CloudMessagingReceiver's ack task; nothing in the tree builds it
    /**
     * Builds a kind 1 task. The Context goes in payload, the delivered message in request, and the
     * latch that the acknowledgement listener releases in target.
     */
    public ApiResultTask(Context context, MessageEnvelope message, CountDownLatch latch) {
        this.kind = 1;
        this.payload = context;
        this.request = message;
        this.target = latch;
    }
// ApiResultTask.run(), kind 1: firebase-messaging CloudMessagingReceiver acknowledges a delivered message (MessengerIpcClient send + latch); its only builder is the constructor above
            case 1: {
                // acknowledge the delivered message when it carries a message id
                MessageEnvelope envelope = (MessageEnvelope) this.request;
                Intent intent = envelope.intent;
                String googleMessageId = intent.getStringExtra("google.message_id");
                StatusResult task;
                // The id is "google.message_id" when present, otherwise "message_id". An empty or
                // missing id sends nothing. An already-finished task is used instead, so the
                // listener below still runs and the latch is still released.
                if (TextUtils.isEmpty(googleMessageId == null ? intent.getStringExtra("message_id") : googleMessageId)) {
                    task = TaskHelper.forResult(null);
                } else {
                    Bundle bundle = new Bundle();
                    String messageId = intent.getStringExtra("google.message_id");
                    bundle.putString("google.message_id",
                            messageId == null ? intent.getStringExtra("message_id") : messageId);
                    // The product id is forwarded only when the extra exists. The 0 default is
                    // never written into the bundle.
                    if (intent.hasExtra("google.product_id")) {
                        productId = intent.getIntExtra("google.product_id", 0);
                    }
                    if (productId != null) {
                        bundle.putInt("google.product_id", productId);
                    }
                    Context context = (Context) this.payload;
                    bundle.putBoolean("supports_message_handled", true);
                    MessageStore store = MessageStore.getInstance(context);
                    int requestId;
                    // Taking and bumping the counter under the store's lock gives every concurrent
                    // sender a distinct request id.
                    synchronized (store) {
                        requestId = store.nextRequestId++;
                    }
                    task = store.send(new MessageTask(requestId, 2, bundle, 0));
                }
                // Registered on both paths, so whoever waits on the latch is released whether or
                // not an acknowledgement was sent.
                task.addListener(ExecutorHolder.executor, new MultiCallbackAdapter((CountDownLatch) this.target, 24));
                break;
            }
// ApiResultTask.run(), kind 18: material AppBarLayout HeaderBehavior.FlingRunnable (step the fling scroller, then snap the AppBarLayout); nothing in the tree builds kind 18
import app.behavior.ScrollingHeaderBehavior;
            case 18: {
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.payload;
                ScrollingHeaderBehavior scrollingBehavior = (ScrollingHeaderBehavior) this.target;
                View targetView = (View) this.request;
                // keep stepping the fling until the scroller finishes, then settle the app bar
                if (targetView != null && scrollingBehavior.scroller != null) {
                    if (scrollingBehavior.scroller.computeScrollOffset()) {
                        scrollingBehavior.setHeaderOffset(coordinatorLayout, targetView, scrollingBehavior.scroller.getCurrY());
                        // Re-posts this same task for the next frame. The loop ends on the first
                        // frame where computeScrollOffset() returns false.
                        targetView.postOnAnimation(this);
                    } else {
                        AppBarLayout.BaseBehavior headerBehavior = (AppBarLayout.BaseBehavior) scrollingBehavior;
                        AppBarLayout appBarLayout = (AppBarLayout) targetView;
                        headerBehavior.G(coordinatorLayout, appBarLayout);
                        if (appBarLayout.w) {
                            appBarLayout.f(appBarLayout.g(AppBarLayout.BaseBehavior.D(coordinatorLayout)));
                        }
                    }
                }
                break;
            }
