/*
 * Keeps one Android TextToSpeech engine in static fields, so every caller shares it, including the
 * singleton from getInstance. init creates the engine from the application context. Its
 * asynchronous onInit picks the language, sets canSpeak, builds the parameter map and runs the
 * stored onReady callback. speech queues text only while WorkoutHelper.ttsEnabled and canSpeak are
 * both true. shutdown clears the engine and canSpeak, so a later init builds a new engine.
 */
package app.resource;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.lansabex.intervaltimer.WorkoutHelper;

import java.util.HashMap;
import java.util.Locale;

public class TtsManager {

    private static final TtsManager instance = new TtsManager();
    private static Runnable onReady;

    public static TextToSpeech ttsEngine;
    public static boolean canSpeak;
    private static HashMap speakParams;

    /**
     * QUEUE_ADD makes text wait behind any utterance still playing instead of cutting it off. The
     * text doubles as the utterance id, so identical phrases share one id. canSpeak also guards
     * speakParams, which is null until a successful onInit.
     */
    public static void speech(String text){
        if(WorkoutHelper.ttsEnabled && canSpeak) {
            // Spoken at the voice volume; the utterance id lets a progress listener follow it.
            speakParams.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(WorkoutHelper.ttsVolume));
            speakParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, text);
            ttsEngine.speak(text, TextToSpeech.QUEUE_ADD, speakParams);
        }
    }

    public static void createTtsEngine(Context context) {
        ttsEngine = new TextToSpeech(context.getApplicationContext(),
                new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // If speech is disabled at this moment or initialisation fails, canSpeak
                        // stays false and onReady never runs. A later init does not retry, because
                        // it only creates an engine while ttsEngine is null.
                        if (WorkoutHelper.ttsEnabled && status == TextToSpeech.SUCCESS) {
                            setTtsLocale();
                            canSpeak = true;
                            speakParams = new HashMap();
                            speakParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_MUSIC));
                            if (onReady != null) {
                                onReady.run();
                            }
                        }
                    }
                });
    }

    /**
     * Compares the whole default locale, language and country. A default of es_MX does not equal
     * es_ES, so it falls through to US English. Spanish alone also raises the rate to 1.5 times
     * the normal 1.0.
     */
    public static void setTtsLocale(){
        Locale spanishLocale = new Locale("es","ES");
        Locale russianLocale = new Locale("ru","RU");
        Locale vietnameseLocale = new Locale("vi","VN");

        if(Locale.getDefault().equals(spanishLocale)){
            ttsEngine.setLanguage(spanishLocale);
            ttsEngine.setSpeechRate(1.5f);
        }
        else if(Locale.getDefault().equals(russianLocale)){
            ttsEngine.setLanguage(russianLocale);
        }
        else if(Locale.getDefault().equals(vietnameseLocale)){
            ttsEngine.setLanguage(vietnameseLocale);
        }
        else{
            ttsEngine.setLanguage(Locale.US);
        }
    }

    public static TtsManager getInstance() {
        return instance;
    }

    /**
     * Creates the engine once; onReady runs when it has initialised with speech enabled.
     */
    public void init(Context context, Runnable onReady) {
        // If the engine already exists, the new callback is only stored, and it runs only if that
        // engine's onInit has not fired yet.
        TtsManager.onReady = onReady;
        if (ttsEngine == null) {
            createTtsEngine(context);
        }
    }

    public void speak(String text) {
        speech(text);
    }

    public void stop() {
        if (ttsEngine != null) {
            ttsEngine.stop();
        }
    }

    public void setListener(UtteranceProgressListener listener) {
        if (ttsEngine != null) {
            ttsEngine.setOnUtteranceProgressListener(listener);
        }
    }

    public void shutdown() {
        if (ttsEngine != null) {
            ttsEngine.shutdown();
            ttsEngine = null;
            canSpeak = false;
        }
    }
}
