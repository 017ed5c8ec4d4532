// Branches and members of src/main/java/app/billing/BillingManager.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 89-159
        if (billingClient.a()) {
            // A valid connection short-circuits the method: the client logs, records an event and
            // passes result h to the listener without binding again.
            com.google.android.gms.internal.play_billing.q_2.d("BillingClient",
                    "Service connection is valid. No need to re-initialize.");
            billingClient.g(t6.f_2.b(6));
            listener.h(t6.h_2.h);
            return;
        }
        /**
         * State 1 is the value set below just before binding, so a repeat call while that bind is
         * pending reports result c with code 37 instead of binding twice.
         */
        int connectionState = billingClient.a;
        int errorCode = 1;
        if (connectionState == 1) {
            int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
            Log.isLoggable("BillingClient", 5);
            x0_2 result = t6.h_2.c;
            billingClient.f(t6.f_2.a(37, 6, result));
            listener.h(result);
            return;
        }
        /**
         * State 3 is refused the same way, with code 38 and result i.
         */
        if (billingClient.a == 3) {
            int logLevel = com.google.android.gms.internal.play_billing.q_2.a;
            Log.isLoggable("BillingClient", 5);
            x0_2 result = t6.h_2.i;
            billingClient.f(t6.f_2.a(38, 6, result));
            listener.h(result);
            return;
        }
        /**
         * Setting state 1 before binding is what lets the check above catch a repeat call, and the
         * failure path resets it to 0.
         */
        billingClient.a = 1;
        com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Starting in-app billing setup.");
        /**
         * The connection object keeps the listener, so after a successful bind the listener hears
         * back through that object rather than from this method.
         */
        billingClient.h = new t6.e(billingClient, listener);
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");
        List<ResolveInfo> services = billingClient.e_3.getPackageManager().queryIntentServices(intent, 0);
        // error codes: 39 bind failed, 40 unexpected service, 41 no service found
        if (services != null && !services.isEmpty()) {
            // Only the first resolved service is tried, and it must come from the
            // com.android.vending package and carry a class name.
            ServiceInfo serviceInfo = services.get(0).serviceInfo;
            if (serviceInfo != null) {
                String packageName = serviceInfo.packageName;
                String name = serviceInfo.name;
                if ("com.android.vending".equals(packageName) && name != null) {
                    ComponentName component = new ComponentName(packageName, name);
                    Intent bindIntent = new Intent(intent);
                    bindIntent.setComponent(component);
                    bindIntent.putExtra("playBillingLibraryVersion", billingClient.b);
                    // Flag 1 is Context.BIND_AUTO_CREATE; on success the method returns and leaves
                    // the result to the connection callback.
                    if (billingClient.e_3.bindService(bindIntent, billingClient.h, 1)) {
                        com.google.android.gms.internal.play_billing.q_2.d("BillingClient",
                                "Service was bonded successfully.");
                        return;
                    }
                    Log.isLoggable("BillingClient", 5);
                    errorCode = 39;
                } else {
                    Log.isLoggable("BillingClient", 5);
                    errorCode = 40;
                }
            }
        } else {
            errorCode = 41;
        }
        /**
         * Each bind failure ends here, where state 0 allows a later retry; errorCode stays 1 when
         * the first service has no serviceInfo.
         */
        billingClient.a = 0;
        com.google.android.gms.internal.play_billing.q_2.d("BillingClient", "Billing service unavailable on device.");
        x0_2 unavailable = t6.h_2.b;
        billingClient.f(t6.f_2.a(errorCode, 6, unavailable));
        listener.h(unavailable);
