// Branches and members of src/main/java/app/billing/BillingUpdateListener.java that redo a library's internals (R8 merged
// them into the app class). No app caller reaches them and the real library does this work,
// so they are kept here verbatim, out of the build.

// first-commit lines 127-174
                    // The list holds exactly one SKU. That means the empty and null checks always
                    // pass and the type and package checks below are skipped.
                    List skudetails1 = new ArrayList();
                    skudetails1.add(current);
                    boolean empty = skudetails1.isEmpty();
                    if (empty) {
                        throw new IllegalArgumentException("Details of the products must be provided.");
                    }
                    if (empty) {
                        throw null;
                    }
                    if (skudetails1.contains(null)) {
                        throw new IllegalArgumentException("SKU cannot be null.");
                    }
                    if (skudetails1.size() > 1) {
                        SkuDetails first = (SkuDetails) skudetails1.get(0);
                        String type = first.getType();
                        int size = skudetails1.size();
                        for (int index = 0; index < size; index++) {
                            SkuDetails other = (SkuDetails) skudetails1.get(index);
                            if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                    && !type.equals(other.getType())) {
                                throw new IllegalArgumentException("SKUs should have the same type.");
                            }
                        }
                        String packageName = first.b.optString("packageName");
                        int packageCount = skudetails1.size();
                        for (int index = 0; index < packageCount; index++) {
                            SkuDetails other = (SkuDetails) skudetails1.get(index);
                            if (!type.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                                    && !packageName.equals(other.b.optString("packageName"))) {
                                throw new IllegalArgumentException("All SKUs must have the same package name.");
                            }
                        }
                    }
                    PurchaseFlowParams params = new PurchaseFlowParams();
                    // hasPackageName is true only when the first SKU has a non-empty packageName.
                    params.hasPackageName = !empty && !((SkuDetails) skudetails1.get(0)).b.optString("packageName").isEmpty();
                    // The signed-in member's id becomes the purchase account id.
                    params.accountId = str;
                    int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                    boolean noExternalTransaction = TextUtils.isEmpty(null);
                    if (hasOldPurchase != 0 && !noExternalTransaction) {
                        throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    }
                    params.updateParams = new AppState(23);
                    params.skuDetails = new ArrayList<>(skudetails1);
                    params.productDetails = com.google.android.gms.internal.play_billing.e.k();
