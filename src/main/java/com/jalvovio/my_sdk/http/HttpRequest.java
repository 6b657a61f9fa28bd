/*
 * Turns a numeric request type and a request entity into an asynchronous HTTP call and reports the
 * outcome to a listener. getCall maps the type to a relative path and a base host, builds an
 * OkHttp client with 30-second timeouts and a logging interceptor, and asks a Retrofit proxy of
 * IMyRequestInterface for a call carrying the entity's field map. Both request overloads enqueue
 * that call. One passes the raw body text to an OnMyHttpSourceListener. The other parses the body
 * with Gson into the BaseBean subclass picked by the same type and passes it to an
 * OnMyHttpListener.
 */
package com.jalvovio.my_sdk.http;

import com.google.gson.Gson;
import com.jalvovio.my_sdk.MySdk;
import com.jalvovio.my_sdk.bean.AnnouncementsBean;
import com.jalvovio.my_sdk.bean.BaseBean;
import com.jalvovio.my_sdk.bean.FindAccountBean;
import com.jalvovio.my_sdk.bean.GetPayBean;
import com.jalvovio.my_sdk.bean.GiftCodeBean;
import com.jalvovio.my_sdk.bean.InitBean;
import com.jalvovio.my_sdk.bean.LoginBean;
import com.jalvovio.my_sdk.bean.MsgDetailBean;
import com.jalvovio.my_sdk.bean.MyMsgBean;
import com.jalvovio.my_sdk.bean.OrderBean;
import com.jalvovio.my_sdk.bean.OrderStatusBean;
import com.jalvovio.my_sdk.bean.PrePayBean;
import com.jalvovio.my_sdk.bean.RealNameBean;
import com.jalvovio.my_sdk.bean.RegisterBean;
import com.jalvovio.my_sdk.bean.SettingBean;
import com.jalvovio.my_sdk.entity.BaseEntity;
import com.jalvovio.my_sdk.fun.reactive.ReActiveModel;
import com.jalvovio.my_sdk.utils.MyLog;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HttpRequest {
    /**
     * Each type code selects both the endpoint path in getCall and the response class in the
     * parsing request overload, so a new code has to be added to both switches.
     */
    public static final int REQUEST_TYPE_GET_CODE = 1;
    public static final int REQUEST_TYPE_CHANGE_PWD = 2;
    public static final int REQUEST_TYPE_FIND_ACCOUNT = 3;
    public static final int REQUEST_TYPE_FIND_PWD = 4;
    public static final int REQUEST_TYPE_EXIT_LOGIN = 5;
    public static final int REQUEST_TYPE_BIND_PHONE = 6;
    public static final int REQUEST_TYPE_LOGIN = 7;
    public static final int REQUEST_TYPE_REGISTER = 8;
    public static final int REQUEST_TYPE_GET_PAYWAY = 9;
    public static final int REQUEST_TYPE_ORDER = 10;
    public static final int REQUEST_TYPE_REAL_NAME = 11;
    public static final int REQUEST_TYPE_ROLE_CREATE = 12;
    public static final int REQUEST_TYPE_ROLE_LOGIN = 13;
    public static final int REQUEST_TYPE_INIT = 14;
    public static final int REQUEST_TYPE_GET_SETTING = 15;
    public static final int REQUEST_TYPE_RE_ACTIVE = 16;
    public static final int REQUEST_TYPE_CHECK_ORDER_STATUS = 17;
    public static final int REQUEST_TYPE_ANNOUNCEMENTS = 18;
    public static final int REQUEST_TYPE_ANNOUNCEMENTS_DETAIL = 19;
    public static final int REQUEST_TYPE_MYMSGS = 20;
    public static final int REQUEST_TYPE_MYMSGS_DETAIL = 21;
    public static final int REQUEST_TYPE_PRE_PAY = 22;
    public static final int REQUEST_TYPE_GIFT = 23;
    public static final int REQUEST_TYPE_CHANGE_BIND_PHONE = 24;//副换绑

    /**
     * Only this code is sent to HOST_UP_LOG instead of HOST_URL, and it resolves to "record.php"
     * rather than a path under "api/".
     */
    public static final int REQUEST_TYPE_UP_LOG = 100;

    /**
     * Raw-text variant: it does no Gson parsing and no error-code check, so the caller parses the
     * JSON itself. An unknown requestType throws IllegalStateException from getCall here, on the
     * caller's thread, before anything is enqueued.
     */
    public void request(int requestType, BaseEntity reqEntity, final OnMyHttpSourceListener listener) {
        Call<ResponseBody> call = getCall(requestType, reqEntity);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Retrofit leaves body() null for non-2xx responses, so an HTTP error such as a
                // 500 is reported as onMyRequestFail, the same as a missing response.
                if (response == null || response.body() == null) {
                    listener.onMyRequestFail();
                    return;
                }

                try {
                    // string() reads and consumes the whole body once; a read failure midway goes
                    // to the catch and is reported as a failure.
                    String rsp = response.body().string();
                    listener.onMyRequestSuccess(rsp);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onMyRequestFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                listener.onMyRequestFail();
            }
        });
    }

    /**
     * Parsed variant: the body is turned into a typed bean before the listener sees it, and
     * responses carrying error code 2300 also start reactivation. An unknown type fails
     * synchronously in getCall, as in the other overload.
     */
    public void request(int requestType, BaseEntity reqEntity, final OnMyHttpListener listener) {
        Call<ResponseBody> call = getCall(requestType, reqEntity);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response == null || response.body() == null) {
                    listener.onMyRequestFail();
                    return;
                }

                try {
                    String rsp = response.body().string();

                    // A new Gson is created for each response; no parser state is shared between
                    // calls.
                    Gson gson = new Gson();
                    BaseBean bean = null;
                    // requestType here is the argument captured when the call was started, so each
                    // response is parsed according to the request that produced it.
                    switch (requestType) {
                        case REQUEST_TYPE_GET_CODE:
                        case REQUEST_TYPE_CHANGE_PWD:
                        case REQUEST_TYPE_FIND_PWD:
                        case REQUEST_TYPE_CHANGE_BIND_PHONE:
                        case REQUEST_TYPE_EXIT_LOGIN:
                        case REQUEST_TYPE_BIND_PHONE:
                        case REQUEST_TYPE_ROLE_CREATE:
                        case REQUEST_TYPE_ROLE_LOGIN:
                        case REQUEST_TYPE_RE_ACTIVE:
                        // These types share BaseBean because only the common fields, such as the
                        // error code, are read from their responses.
                        case REQUEST_TYPE_UP_LOG: {
                            bean = gson.fromJson(rsp, BaseBean.class);
                            break;
                        }
                        case REQUEST_TYPE_FIND_ACCOUNT: {
                            bean = gson.fromJson(rsp, FindAccountBean.class);
                            break;
                        }
                        case HttpRequest.REQUEST_TYPE_LOGIN: {
                            bean = gson.fromJson(rsp, LoginBean.class);
                            break;
                        }
                        case REQUEST_TYPE_REGISTER: {
                            bean = gson.fromJson(rsp, RegisterBean.class);
                            break;
                        }
                        case REQUEST_TYPE_GET_PAYWAY: {
                            bean = gson.fromJson(rsp, GetPayBean.class);
                            break;
                        }
                        case REQUEST_TYPE_ORDER: {
                            bean = gson.fromJson(rsp, OrderBean.class);
                            break;
                        }
                        case REQUEST_TYPE_REAL_NAME: {
                            bean = gson.fromJson(rsp, RealNameBean.class);
                            break;
                        }
                        case REQUEST_TYPE_INIT: {
                            bean = gson.fromJson(rsp, InitBean.class);
                            break;
                        }
                        case REQUEST_TYPE_GET_SETTING: {
                            bean = gson.fromJson(rsp, SettingBean.class);
                            break;
                        }
                        case REQUEST_TYPE_CHECK_ORDER_STATUS: {
                            bean = gson.fromJson(rsp, OrderStatusBean.class);
                            break;
                        }
                        case REQUEST_TYPE_ANNOUNCEMENTS: {
                            bean = gson.fromJson(rsp, AnnouncementsBean.class);
                            break;
                        }
                        case REQUEST_TYPE_ANNOUNCEMENTS_DETAIL: {
                            // The announcement detail and the message detail (type 21) both parse
                            // into MsgDetailBean.
                            bean = gson.fromJson(rsp, MsgDetailBean.class);
                            break;
                        }
                        case REQUEST_TYPE_MYMSGS: {
                            bean = gson.fromJson(rsp, MyMsgBean.class);
                            break;
                        }
                        case REQUEST_TYPE_MYMSGS_DETAIL: {
                            bean = gson.fromJson(rsp, MsgDetailBean.class);
                            break;
                        }
                        case REQUEST_TYPE_PRE_PAY: {
                            bean = gson.fromJson(rsp, PrePayBean.class);
                            break;
                        }
                        case REQUEST_TYPE_GIFT: {
                            bean = gson.fromJson(rsp, GiftCodeBean.class);
                            break;
                        }
                        // getCall already rejects unknown types, so this is reached only if a type
                        // is accepted there but missing here; the exception is caught below and
                        // reported as onMyRequestFail.
                        default:
                            throw new IllegalStateException("未知网络请求类型: " + requestType);
                    }

                    // An empty body makes Gson return null, so this line throws and the catch
                    // reports failure. On code 2300 reactivation is started, and the bean is still
                    // delivered as a success afterwards.
                    if (bean.getError_code() == 2300) {//后台激活
                        ReActiveModel reActiveModel = new ReActiveModel();
                        reActiveModel.reActive();
                    }

                    listener.onMyRequestSuccess(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onMyRequestFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                listener.onMyRequestFail();
            }
        });
    }

    /**
     * A new interceptor, OkHttpClient and Retrofit instance are built for every call, so nothing
     * is cached between requests. The returned call has not been started; the request overloads
     * enqueue it.
     */
    public Call<ResponseBody> getCall(int requestType, BaseEntity reqEntity) {
        // Log lines are URL-decoded as UTF-8 so that form-encoded fields read plainly. If the text
        // holds a malformed percent escape, decode throws and the raw line is logged instead.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    MyLog.d("httplogging : " + URLDecoder.decode(message, "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.d("httplogging exception : " + message);
                }
            }
        });

        // In debug mode whole request and response bodies are logged; otherwise only the request
        // line and the response status are logged.
        if (MySdk.getInstance().isDebug()) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        }

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging);

        String relativeUrl = "";
        switch (requestType) {
            case REQUEST_TYPE_GET_CODE: {
                relativeUrl = "api/smscode";
                break;
            }
            case REQUEST_TYPE_CHANGE_PWD: {
                relativeUrl = "api/changepassword";
                break;
            }
            case REQUEST_TYPE_FIND_ACCOUNT: {
                relativeUrl = "api/recoveruser";
                break;
            }
            case REQUEST_TYPE_FIND_PWD: {
                relativeUrl = "api/recoverpassword";
                break;
            }
            case REQUEST_TYPE_CHANGE_BIND_PHONE: {
                relativeUrl = "api/replacephone";
                break;
            }
            case REQUEST_TYPE_EXIT_LOGIN: {
                relativeUrl = "api/logout";
                break;
            }
            case REQUEST_TYPE_BIND_PHONE: {
                relativeUrl = "api/bindphone";
                break;
            }
            case HttpRequest.REQUEST_TYPE_LOGIN: {
                relativeUrl = "api/login";
                break;
            }
            case REQUEST_TYPE_REGISTER: {
                relativeUrl = "api/register";
                break;
            }
            case REQUEST_TYPE_GET_PAYWAY: {
                relativeUrl = "api/payways";
                break;
            }
            case REQUEST_TYPE_ORDER: {
                relativeUrl = "api/order";
                break;
            }
            case REQUEST_TYPE_REAL_NAME: {
                relativeUrl = "api/identify";
                break;
            }
            case REQUEST_TYPE_ROLE_CREATE: {
                relativeUrl = "api/role/register";
                break;
            }
            case REQUEST_TYPE_ROLE_LOGIN: {
                relativeUrl = "api/role/login";
                break;
            }
            case REQUEST_TYPE_INIT: {
                relativeUrl = "api/init";
                break;
            }
            case REQUEST_TYPE_GET_SETTING: {
                relativeUrl = "api/cfg";
                break;
            }
            case REQUEST_TYPE_RE_ACTIVE: {
                relativeUrl = "api/tn/extend";
                break;
            }

            case REQUEST_TYPE_CHECK_ORDER_STATUS: {
                relativeUrl = "api/order/status";
                break;
            }
            case REQUEST_TYPE_ANNOUNCEMENTS: {
                relativeUrl = "api/announcements";
                break;
            }
            case REQUEST_TYPE_ANNOUNCEMENTS_DETAIL: {
                relativeUrl = "api/announcement/detail";
                break;
            }
            case REQUEST_TYPE_MYMSGS: {
                relativeUrl = "api/mymsgs";
                break;
            }
            case REQUEST_TYPE_MYMSGS_DETAIL: {
                relativeUrl = "api/mymsg/detail";
                break;
            }
            case REQUEST_TYPE_PRE_PAY: {
                relativeUrl = "api/akdo";
                break;
            }
            case REQUEST_TYPE_GIFT: {
                relativeUrl = "api/giftcode";
                break;
            }
            case REQUEST_TYPE_UP_LOG: {
                relativeUrl = "record.php";
                break;
            }
            default:
                throw new IllegalStateException("未知网络请求类型: " + requestType);
        }

        // The base host comes from HttpConstants, where it can be overridden by system properties.
        // Retrofit requires the base URL to end in a slash.
        String baseUrl = HttpConstants.HOST_URL;
        if (requestType == REQUEST_TYPE_UP_LOG) {
            baseUrl = HttpConstants.HOST_UP_LOG;
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient.build())
                .build();
        IMyRequestInterface request = retrofit.create(IMyRequestInterface.class);

        Call<ResponseBody> call;
        // The gift-code type goes through requestGet; every other type goes through request. Both
        // are given the entity's field map as their parameters.
        if (requestType == REQUEST_TYPE_GIFT) {
            call = request.requestGet(relativeUrl, reqEntity.getRequestFieldMap());
        } else {
            call = request.request(relativeUrl, reqEntity.getRequestFieldMap());
        }

        return call;
    }
}
