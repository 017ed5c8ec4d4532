// Branches and members of src/main/java/com/albelix/rewards/RewardsTaskRunnable.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 197-273
            case 19:
                dp.d_2 client = (dp.d_2) this.target;
                dp.d_2.a(client);
                // The callback receiver is registered only once
                if (!((dp.d_2) this.target).y) {
                    // The filter matches only the one action string below. Registration goes
                    // through c4.b_2.a(client.g).b, and y is set only after that call returns.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("MqttService.callbackToActivity.v0");
                    c4.b_2.a(client.g).b(client, filter);
                    client.y = true;
                }
                return;
            case 20:
                ((ViewPager) this.target).setScrollState(0);
                ((ViewPager) this.target).q();
                return;
            case 21:
                kq.c_2 renderer = ((fq.e) this.target).c;
                if (renderer != null) {
                    ((kq.e) renderer).requestRender();
                    return;
                }
                return;
            case 22:
                ((v0_2) this.target).a();
                return;
            case 23:
                // One step of the list auto-scroll animation
                h3.e scrollHelper = (h3.e) this.target;
                s1_2 targetView = scrollHelper.e;
                h3.a_2 scroller = scrollHelper.a;
                /**
                 * The step runs only while z is set. When z is false nothing is reposted, so the
                 * loop ends.
                 */
                if (scrollHelper.z) {
                    // x marks the first step after a start. Here e_3 and f take the current time,
                    // g becomes -1 and h becomes 0.5, and x is cleared so this runs once.
                    if (scrollHelper.x) {
                        scrollHelper.x = false;
                        long startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.e_3 = startTime;
                        scroller.g = -1L;
                        scroller.f = startTime;
                        scroller.h = 0.5f;
                    }
                    // The step stops when a positive end time g plus i has passed, or when e()
                    // reports false. Clearing z and not reposting ends the animation.
                    if ((scroller.g > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.g + scroller.i) || !scrollHelper.e()) {
                        scrollHelper.z = false;
                    } else {
                        if (scrollHelper.y) {
                            scrollHelper.y = false;
                            long time = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL. One synthetic cancel, sent only while y
                            // is set, ends any gesture in progress on the view, and the event is
                            // recycled after use.
                            MotionEvent earlyCancelEvent = MotionEvent.obtain(time, time, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(earlyCancelEvent);
                            earlyCancelEvent.recycle();
                        }
                        if (scroller.f == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long time2 = AnimationUtils.currentAnimationTimeMillis();
                        float animationProgress = scroller.a(time2);
                        long timeInterval = time2 - scroller.f;
                        scroller.f = time2;
                        // Speed scales by 4p - 4p², which is 0 at p 0 or 1 and peaks at 1 when p
                        // is 0.5. For example, 16 ms, p 0.5 and d 2 give 16 * 1 * 2 = 32 pixels,
                        // truncated to int.
                        int listViewDelta = (int) (timeInterval * (animationProgress * 4.0f + -4.0f * animationProgress * animationProgress) * scroller.d);
                        scrollHelper.B.scrollListBy(listViewDelta);
                        // Reposting this same runnable runs the next step on the next animation
                        // frame.
                        targetView.postOnAnimation(this);
                    }
                }
                return;
