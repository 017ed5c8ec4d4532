// Branches and members of src/main/java/app/tasks/RunnableTask.kt that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 57-75
            0 -> (target as CarouselLayoutManager).o0()
            /**
             * Kind 2 runs the holder's pending action at most once: after it runs, the field is
             * set to null, so a later run with the same holder finds null and does nothing.
             */
            1 -> (target as m_2).invalidateOptionsMenu()
            2 -> {
                val holder = target as l_2
                val action = holder.d
                if (action != null) {
                    action.run()
                    holder.d = null
                }
            }
            3 -> n_2.a(target as n_2)
            4 -> o_2.a(target as o_2)
            5 -> androidx.compose.material.ripple.o_2.a(target as androidx.compose.material.ripple.o_2)
            6 -> androidx.compose.ui.contentcapture.b_2.a(target as androidx.compose.ui.contentcapture.b_2)
            7 -> AndroidComposeView.c(target as AndroidComposeView)
            8 -> b1_2.j(target as b1_2)
            9 -> z0_2.e(target as z0_2)

// first-commit lines 85-116
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val views = target as ArrayList<View>
                h1_2.setViewVisibility(views, 4)
            }
            12 -> {
                val container = target as androidx.fragment.app.e.e_2
                w0_2.L(2)
                // completeEffect is called on every transition info in the container, with that
                // same container. An empty list does nothing after the w0_2.L(2) call.
                for (info in container.transitionInfos) {
                    info.operation.completeEffect(container)
                }
            }
            13 -> {
                val fragment = target as b0_2
                val owner = fragment.d0
                val savedState = fragment.g
                // The saved state goes to performRestore first and is only then nulled on the
                // fragment, so a second run passes null rather than restoring the same state
                // twice.
                owner.q.performRestore(savedState)
                fragment.g = null
            }
            14 -> {
                val iterator = (target as w0_2).n.iterator()
                // This passes silently when the collection is empty. Any element makes it throw
                // whatever unexpectedElement builds from the iterator.
                if (iterator.hasNext()) {
                    throw FileNameFactory.unexpectedElement(iterator)
                }
            }
            15 -> androidx.lifecycle.h1_2.a(target as androidx.lifecycle.h1_2)
            16 -> `RoomTrackingLiveData$observer$1`.a(target as RoomTrackingLiveData<*>)

// first-commit lines 124-143
            18 -> StreamHandler.handle(target as ByteArrayInputStream)
            19 -> {
                val composition = target as LayeredDrawable
                val mutex = composition.updateLock
                val owner = composition.layer
                // Nothing happens without a layer. Otherwise the current value is read and pushed
                // to the layer while the update lock is held, and an interrupt while acquiring
                // skips the update.
                if (owner != null) {
                    try {
                        mutex.acquire()
                        owner.update(composition.valueSource.currentValue())
                    } catch (ignored: InterruptedException) {
                    } finally {
                        mutex.release()
                    }
                }
            }
            20 -> (target as DrawableUpdate).perform()
            21 -> (target as PurchaseView).dismiss()
            22 -> (target as com.google.android.material.timepicker.e).i()

// first-commit lines 154-177
            24 -> {
                val activity = target as NPSActivity
                // Once the screen is in ConfigurationError this check skips all work. A null user,
                // or a member id that trims to empty such as "  ", sets ConfigurationError, and so
                // does an empty survey key. Only when both are present is the trimmed id stored,
                // and that happens before the state becomes ShowNPS.
                if (NPSActivity.getState(activity).getValue() != NPSActivity.ScreenState.ConfigurationError) {
                    val user = UserStore.getMFUserForCurrentAccount()
                    val memberId = user?.getMemberId()?.trim()?.toString() ?: ""
                    if (memberId.length == 0) {
                        NPSActivity.getState(activity).setValue(NPSActivity.ScreenState.ConfigurationError)
                    } else if (NPSActivity.getSurveyKey(activity).length == 0) {
                        NPSActivity.getState(activity).setValue(NPSActivity.ScreenState.ConfigurationError)
                    } else {
                        NPSActivity.setMemberId(activity, memberId)
                        NPSActivity.getState(activity).setValue(NPSActivity.ScreenState.ShowNPS)
                    }
                }
            }
            25 -> CustomBottomNavigationBar.updateSelectionLine(target as CustomBottomNavigationBar)
            26 -> (target as AccountTask).execute()
            27 -> (target as AccountSelection).selectedIndex = -1
            28 -> (target as AccountActions).perform()
