/*
 * Runs an HTTP GET or POST off the UI thread and turns the JSON reply into one translation line
 * for a listener. doInBackground passes its varargs to request, which reads the method name, then
 * the URL, then name/value pairs, and returns the response body. onPostExecute hands that body to
 * handleResult on the UI thread. handleResult drops the result if the translator no longer accepts
 * the query, resets the translator, and then reports joined dictionary terms, or joined sentence
 * translations, or an error.
 */
package com.jaldeno.dictionary;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GoogleTranslateTask extends AsyncTask<String, Void, String> {

    final TranslationListener callback;
    final GoogleTranslator translator;
    final String query;

    /**
     * query is checked against translator.isValid when the reply arrives, and it is passed back to
     * the callback with the result.
     */
    GoogleTranslateTask(GoogleTranslator translator, String query, TranslationListener callback) {
        this.translator = translator;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        return request(params);
    }

    /**
     * params[0] is "GET" or "POST" in any case, params[1] is the URL, and the remaining elements
     * are read as name, value, name, value.
     */
    protected String request(String... params) {
        // res stays empty unless a 200 response is read, so every failure path caught below
        // returns an empty string.
        String res = "";
        HttpClient httpclient = new DefaultHttpClient();

        try {
            HttpRequestBase httpMethod;
            StatusLine statusLine;
            HttpResponse response;
            if ("GET".equalsIgnoreCase(params[0])) {
                String url = params[1];
                for (int i = 2; i < params.length; i += 2) {
                    url += "&";
                    url += params[i];
                    url += "=";
                    try {
                        url += URLEncoder.encode(params[i + 1], "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                httpMethod = new HttpGet(url);
            } else if ("POST".equalsIgnoreCase(params[0])) {
                HttpPost httpPost = new HttpPost(params[1]);
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(8);
                for (int i = 2; i < params.length; i += 2) {
                    nameValuePairs.add(new BasicNameValuePair(params[i], params[i + 1]));
                }
                // POST values are not encoded by hand here because the form entity encodes the
                // pairs as UTF-8.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                httpMethod = httpPost;
            } else {
                // Thrown inside the try, so the generic catch below turns an unknown method into
                // an empty result.
                throw new IllegalArgumentException("Illegal 1st argument, neither GET nor POST");
            }

            httpMethod.setHeader("User-Agent", GoogleTranslator.USER_AGENT);
            response = httpclient.execute(httpMethod);
            statusLine = response.getStatusLine();

            if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
                res = EntityUtils.toString(response.getEntity(), "UTF-8");
            } else {
                // The content is closed before raising so the connection is released; the
                // IOException is caught below and the status becomes an empty result.
                response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch blocks, so the one-off client's connections are shut down on both
        // the success and the failure paths.
        httpclient.getConnectionManager().shutdown();

        return res;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        // A reply for a query the translator no longer accepts is ignored without touching the
        // translator or the callback.
        if (!translator.isValid(query)) {
            return;
        }
        translator.reset();

        int id = 0;

        // dictionary terms first, sentence translations as fallback
        String word = "+";
        try {
            JSONObject root = new JSONObject(result);

            // An empty body or a reply without "dict" throws JSONException here and falls through
            // to the sentence pass.
            JSONArray dictEntries = root.getJSONArray("dict");
            for (int i=0; i<dictEntries.length(); i++) {
                JSONObject dictEntry = dictEntries.getJSONObject(i);
                JSONArray terms = dictEntry.getJSONArray("terms");
                for (int j=0; j<terms.length(); j++) {
                    word += terms.getString(j)+"; ";
                }
            }

            // substring drops the trailing "; "; with no terms the sentences below are used instead.
            if (word.length() == 1)
                throw new JSONException("no terms");
            // The leading "+" stays in the reported text; for example terms "cat" and "kitty"
            // build "+cat; kitty; ", which is cut to "+cat; kitty".
            callback.onResult(id, TranslationProvider.GOOGLE, word.substring(0, word.length()-2), query);

        } catch (JSONException e) {
            // Emptying word is the signal that the sentence pass below should run.
            word = "";
        }
        if (word.length() == 0)
            try {
                // Sentence results are marked with a leading "-"; for example trans values "Hi"
                // and "Yo" give "-Hi; Yo".
                word = "-";
                JSONObject root = new JSONObject(result);
                JSONArray sentences = root.getJSONArray("sentences");
                for (int i=0; i<sentences.length(); i++) {
                    JSONObject sentence = sentences.getJSONObject(i);
                    word += sentence.getString("trans")+"; ";
                }
                if (word.length() == 1)
                    throw new JSONException("no sentences");

                callback.onResult(id, TranslationProvider.GOOGLE, word.substring(0, word.length()-2), query);

            } catch (JSONException e) {
                // A failure is reported as an error, so nothing is cached and the word is asked again.
                callback.onError(TranslationProvider.GOOGLE, query);
                return;
            }
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

}
