/*
 * Merges this device into the member's installation list and sends the result back in an
 * UpdateUserIdentityMutation. Existing entries keep server order. An entry whose b equals
 * installationId is rebuilt with the session device name and Build.DEVICE, and every other entry
 * is copied from its b, c and d. If nothing matches, or the list is null or empty, one entry for
 * this device is added. A response with errors or a failed query sends nothing, and the result of
 * the update goes to UserIdentityUpdateCallback.
 */
package com.albelix.utils;

import android.os.Build;

import com.amazonaws.amplify.generated.graphql.GetUserIdentityQuery;
import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.albelix.myfitapplib.App;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.GraphQLCall;
import com.google.android.gms.common.internal.Preconditions;
import com.apollographql.apollo.exception.ApolloException;
import app.client.SelectionDeferred;
import app.client.SwitchableFactory;
import com.apollographql.apollo.api.Response;
import app.session.AppSession;

import java.util.ArrayList;
import java.util.List;

public final class UserIdentityCallback extends GraphQLCall.Callback {

    public final String installationId;
    public final String memberId;

    /**
     * installationId picks out this device's entry, and memberId becomes the first input of the
     * update.
     */
    public UserIdentityCallback(String installationId, String memberId) {
        this.installationId = installationId;
        this.memberId = memberId;

    }

    @Override
    public final void onResponse(Response response) {
        if(response.hasErrors()){
            return;
        }

         List<GetUserIdentityQuery.AppInstallation>  installations;
        GetUserIdentityQuery.GetUserIdentity getUserIdentity = ((GetUserIdentityQuery.Data) response.data()).a;
        List<SelectionDeferred> arrayList = new ArrayList();


        // A null identity or a null or empty installation list leads to a single-entry list for
        // this device.
        if (getUserIdentity != null && (installations = getUserIdentity.k) != null && !installations.isEmpty()) {


            // Set when any entry matches; each matching entry is rebuilt, so repeated entries for
            // this id remain repeated.
            boolean sameIDFound = false;

            for (GetUserIdentityQuery.AppInstallation appInstallation1 : installations) {

                if (appInstallation1.b.equals(installationId)) {
                    sameIDFound = true;

                    SelectionDeferred installation = new SelectionDeferred(
                            installationId,
                            Input.fromNullable(AppSession.getInstance().getDeviceName()),
                            Input.fromNullable(Build.DEVICE)
                    );
                    arrayList.add(installation);


                } else {
                    String appInstallationId = appInstallation1.b;
                    Input name = Input.fromNullable(appInstallation1.c);
                    Input model = Input.fromNullable(appInstallation1.d);
                    Preconditions.checkNotNull(appInstallationId, "appInstallationId == null");
                    SelectionDeferred installation = new SelectionDeferred(
                            appInstallationId,
                            name,
                            model
                    );
                    arrayList.add(installation);
                }

            }

            // For example, a server list [A] with installationId B gives [A, B], while [A, B]
            // gives A copied and B rebuilt.
            if (sameIDFound == false) {
                SelectionDeferred installation = new SelectionDeferred(
                        installationId,
                        Input.fromNullable(AppSession.getInstance().getDeviceName()),
                        Input.fromNullable(Build.DEVICE)
                );
                arrayList.add(installation);
            }


        } else {
            SelectionDeferred installation = new SelectionDeferred(
                    installationId,
                    Input.fromNullable(AppSession.getInstance().getDeviceName()),
                    Input.fromNullable(Build.DEVICE)
            );
            arrayList.add(installation);
        }

        // Of the twelve inputs, only the first (memberId) and the tenth (the merged list) are set;
        // the rest are absent.
        SwitchableFactory input = new SwitchableFactory(
                Input.fromNullable(memberId),
                Input.absent(),
                Input.absent(),
                Input.absent(),
                Input.absent(),
                Input.absent(),
                Input.absent(),
                Input.absent(),
                Input.absent(),
                Input.fromNullable(arrayList),
                Input.absent(),
                Input.absent()
        );

        AppInstallationManager.getInstance();
        AWSAppSyncClient client=AppSyncClientHolder.getAppSyncClient(App.instance);

        // The update is enqueued asynchronously, and its result goes to
        // UserIdentityUpdateCallback.
        client.mutate(new UpdateUserIdentityMutation(input))
                .enqueue(new UserIdentityUpdateCallback());
    }

    /**
     * A failed query sends no update and is not retried.
     */
    @Override
    public final void onFailure(ApolloException exception) {

    }
}
