/*
 * Fetches one news article through the proxy and turns the JSON response into a News kept in the
 * public news field. The data object becomes the News, and the optional config object supplies its
 * base URL and default CSS URL. When the article cannot be built, news stays null, so the request
 * sets error 1005 with the not-found strings and reports failure through handleErrorResponse.
 */
package com.albelix.news;

import com.albelix.bettergll.R;
import com.albelix.myfitapplib.App;

import network.ApiError;
import network.AsyncCallback;
import network.ProxyRequest;

import org.json.JSONObject;

final public class NewsItemRequest extends ProxyRequest {

        public NewsItemRequest(AsyncCallback callback) {
            super(callback);
        }

        public News news;

        @Override
        public final void handleErrorResponse(ApiError error){
            // Code 1008 gets the article-not-found title and description. Other codes keep their
            // own text, and the callback receives the error passed in.
            if (getError().getCode() == 1008){
                getError().setTitle(App.getAppContext().getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
                getError().setDescription(App.getAppContext().getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));
            }
            if (callback!=null){
                callback.onFailure(this,error);
            }

        }
        @Override
        public final void handleSuccessResponse(JSONObject jsonObject){
            try {
                // A missing data object throws here and jumps to the outer catch with news still
                // null.
                JSONObject dataObject = jsonObject.getJSONObject("data");
                news = new News(dataObject);
                try {
                    // Config is optional. A missing key throws inside this inner try, which only
                    // logs and leaves the article in place.
                    JSONObject configObject = jsonObject.getJSONObject("config");
                    if (configObject != null){
                        news.setNewsBaseUrl(configObject.getString("baseUrl"));
                        news.defaultCssUrl = configObject.getString("defaultCssUrl");
                    }
                    configObject.toString();
                }catch (Exception e){
                    e.printStackTrace();
                }

                if (callback!=null){
                    // Passes this request as both arguments, so the receiver reads the article
                    // from its news field.
                    callback.onSuccess(this,this);
                }

            }catch (Exception e){
                // The error set here is reported by the null check below, because news was never
                // assigned.
                getError().setCode(1005);
                getError().setTitle(App.getAppContext().getResources().getString(R.string.NEWS_DETAIL_404_ERROR_TITLE));
                getError().setDescription(App.getAppContext().getResources().getString(R.string.NEWS_DETAIL_404_ERROR_DESCRIPTION));

            }

            if (news == null){
                this.handleErrorResponse(getError());
            }

        }

}
