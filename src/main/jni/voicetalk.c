/*
 * Native library "voicetalk": the voice path of VoiceTalkManager (Opus encode with voice activity
 * or push-to-talk, per-speaker decode buffers mixed for playback, talk-state callbacks) and the
 * prohibited-word filter of VoiceTalkProhibitedWords.
 *
 * One lock guards the state; it is never held while calling back into Java.
 */
#include <jni.h>
#include <math.h>
#include <opus.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define SAMPLE_RATE 48000
#define MAX_SPEAKERS 64
#define QUEUE_SAMPLES SAMPLE_RATE      /* one second of audio per speaker */
#define MAX_FRAME_SAMPLES 5760         /* 120 ms, Opus' longest frame */
#define MAX_PACKET 1500
#define OPUS_TYPE 4
#define LAST_FRAME 0x2000

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t queued = PTHREAD_COND_INITIALIZER;

static int use_log = 0;

/* Sending side: the manager's defaults. */
static int own_session = 0;
static int transmit_mode = 0;
static int push_to_talk = 0;
static int self_mute = 0;
static int server_mute = 0;
static int bitrate = 16000;
static int silence_below = 35;
static int speech_above = 60;
static int sending = 0;
static long long sequence = 0;
static OpusEncoder *encoder = NULL;

/* Receiving side: one decoder and PCM ring per speaker. */
typedef struct {
    int used;
    int session;
    int talking;
    OpusDecoder *decoder;
    short pcm[QUEUE_SAMPLES];
    int head;
    int count;
} Speaker;

static Speaker speakers[MAX_SPEAKERS];

#define LOG(...) do { if (use_log) { fprintf(stderr, "voicetalk: " __VA_ARGS__); fputc('\n', stderr); } } while (0)

/* ---------------------------------------------------------------------------------------------
 * Varints, as PacketDataStream writes and reads them.
 */
static int put_varint(unsigned char *out, long long value) {
    unsigned long long v = (unsigned long long) value;
    int n = 0;
    if (value < 0 && value >= -0x100000000LL) {
        v = ~v;
        if (v <= 3) {
            out[n++] = (unsigned char) (0xfc | v);
            return n;
        }
        out[n++] = 0xf8;
    }
    if (v < 0x80) {
        out[n++] = (unsigned char) v;
    } else if (v < 0x4000) {
        out[n++] = (unsigned char) (0x80 | (v >> 8));
        out[n++] = (unsigned char) v;
    } else if (v < 0x200000) {
        out[n++] = (unsigned char) (0xc0 | (v >> 16));
        out[n++] = (unsigned char) (v >> 8);
        out[n++] = (unsigned char) v;
    } else if (v < 0x10000000) {
        out[n++] = (unsigned char) (0xe0 | (v >> 24));
        out[n++] = (unsigned char) (v >> 16);
        out[n++] = (unsigned char) (v >> 8);
        out[n++] = (unsigned char) v;
    } else if (v < 0x100000000ULL) {
        out[n++] = 0xf0;
        for (int shift = 24; shift >= 0; shift -= 8) out[n++] = (unsigned char) (v >> shift);
    } else {
        out[n++] = 0xf4;
        for (int shift = 56; shift >= 0; shift -= 8) out[n++] = (unsigned char) (v >> shift);
    }
    return n;
}

/* Reads one varint at *pos; returns -1 in *ok when the data ends first. */
static long long get_varint(const unsigned char *data, int length, int *pos, int *ok) {
#define NEXT() (*pos < length ? (long long) data[(*pos)++] : (*ok = 0, 0))
    long long p0 = NEXT();
    long long value = 0;
    if ((p0 & 0x80) == 0) {
        value = p0 & 0x7f;
    } else if ((p0 & 0xc0) == 0x80) {
        value = ((p0 & 0x3f) << 8) | NEXT();
    } else if ((p0 & 0xf0) == 0xf0) {
        switch ((int) (p0 & 0xfc)) {
            case 0xf0:
                for (int i = 0; i < 4; i++) value = (value << 8) | NEXT();
                break;
            case 0xf4:
                for (int i = 0; i < 8; i++) value = (value << 8) | NEXT();
                break;
            case 0xf8:
                value = ~get_varint(data, length, pos, ok);
                break;
            default:
                value = ~(p0 & 0x3);
                break;
        }
    } else if ((p0 & 0xf0) == 0xe0) {
        value = ((p0 & 0x0f) << 24) | (NEXT() << 16);
        value |= NEXT() << 8;
        value |= NEXT();
    } else {
        value = ((p0 & 0x1f) << 16) | (NEXT() << 8);
        value |= NEXT();
    }
    return value;
#undef NEXT
}

/* ---------------------------------------------------------------------------------------------
 * Calls into VoiceTalkManager.getInstance().
 */
static jobject manager(JNIEnv *env, jclass clazz) {
    jmethodID getInstance = (*env)->GetStaticMethodID(env, clazz, "getInstance", "()Lcom/zalvovan/voicetalk/VoiceTalkManager;");
    return getInstance == NULL ? NULL : (*env)->CallStaticObjectMethod(env, clazz, getInstance);
}

static void callback_send(JNIEnv *env, jclass clazz, const unsigned char *packet, int length) {
    jobject instance = manager(env, clazz);
    jmethodID method = (*env)->GetMethodID(env, clazz, "callbackSendAudioFrame", "([BI)V");
    if (instance == NULL || method == NULL) return;
    jbyteArray frame = (*env)->NewByteArray(env, length);
    (*env)->SetByteArrayRegion(env, frame, 0, length, (const jbyte *) packet);
    (*env)->CallVoidMethod(env, instance, method, frame, (jint) length);
    (*env)->DeleteLocalRef(env, frame);
    (*env)->DeleteLocalRef(env, instance);
}

static void callback_talk_state(JNIEnv *env, jclass clazz, int session, int state) {
    jobject instance = manager(env, clazz);
    jmethodID method = (*env)->GetMethodID(env, clazz, "callbackTalkStateChanged", "(II)V");
    if (instance == NULL || method == NULL) return;
    (*env)->CallVoidMethod(env, instance, method, (jint) session, (jint) state);
    (*env)->DeleteLocalRef(env, instance);
}

/* ---------------------------------------------------------------------------------------------
 * Settings.
 */
static void clear_speakers(void) {
    for (int i = 0; i < MAX_SPEAKERS; i++) {
        if (speakers[i].decoder != NULL) opus_decoder_destroy(speakers[i].decoder);
        speakers[i].decoder = NULL;
        speakers[i].used = 0;
        speakers[i].talking = 0;
        speakers[i].head = 0;
        speakers[i].count = 0;
    }
}

JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkManager_initJniSetting(JNIEnv *env, jclass clazz, jboolean log, jint session) {
    pthread_mutex_lock(&lock);
    use_log = log;
    own_session = session;
    if (encoder != NULL) opus_encoder_destroy(encoder);
    int error = 0;
    encoder = opus_encoder_create(SAMPLE_RATE, 1, OPUS_APPLICATION_VOIP, &error);
    if (encoder != NULL) opus_encoder_ctl(encoder, OPUS_SET_BITRATE(bitrate));
    sequence = 0;
    sending = 0;
    clear_speakers();
    LOG("init session %d, encoder %s", session, encoder != NULL ? "ready" : opus_strerror(error));
    pthread_mutex_unlock(&lock);
}

#define SETTER(name, type, field) \
    JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkManager_##name(JNIEnv *env, jclass clazz, type value) { \
        pthread_mutex_lock(&lock); \
        field = value; \
        pthread_mutex_unlock(&lock); \
    }

SETTER(settingTransmitMode, jint, transmit_mode)
SETTER(settingpushToTalk, jboolean, push_to_talk)
SETTER(setSelfMute, jboolean, self_mute)
SETTER(setMute, jboolean, server_mute)
SETTER(settingSilenceBelow, jint, silence_below)
SETTER(settingSpeechAbove, jint, speech_above)

JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkManager_settingInputQuality(JNIEnv *env, jclass clazz, jint rate) {
    pthread_mutex_lock(&lock);
    bitrate = rate;
    if (encoder != NULL) opus_encoder_ctl(encoder, OPUS_SET_BITRATE(bitrate));
    pthread_mutex_unlock(&lock);
}

/* ---------------------------------------------------------------------------------------------
 * Sending: a frame's level is its RMS in dBFS, -60..0 mapped to 0..100.
 */
static int frame_level(const jshort *pcm, int n) {
    double sum = 0;
    for (int i = 0; i < n; i++) sum += (double) pcm[i] * pcm[i];
    double rms = n > 0 ? sqrt(sum / n) : 0;
    if (rms < 1) return 0;
    double level = (20.0 * log10(rms / 32768.0) + 60.0) * 100.0 / 60.0;
    return level < 0 ? 0 : level > 100 ? 100 : (int) level;
}

JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkManager_encodeAudioData(JNIEnv *env, jclass clazz, jshortArray data, jint read_samples) {
    int n = (*env)->GetArrayLength(env, data);
    if (read_samples < n) n = read_samples;
    jshort *pcm = (*env)->GetShortArrayElements(env, data, NULL);
    int level = frame_level(pcm, n);

    unsigned char packet[MAX_PACKET];
    int length = 0;
    int changed = 0;
    int session;
    pthread_mutex_lock(&lock);
    session = own_session;
    if (encoder != NULL) {
        int allowed = !self_mute && !server_mute;
        int want;
        if (transmit_mode == 1) {
            want = allowed && push_to_talk;
        } else {
            want = allowed && level >= (sending ? silence_below : speech_above);
        }
        if (want || sending) {
            unsigned char opus[MAX_PACKET - 16];
            int bytes = opus_encode(encoder, pcm, n, opus, sizeof(opus));
            if (bytes > 0) {
                packet[length++] = OPUS_TYPE << 5;
                length += put_varint(packet + length, sequence++);
                length += put_varint(packet + length, bytes | (want ? 0 : LAST_FRAME));
                memcpy(packet + length, opus, bytes);
                length += bytes;
            }
            changed = want != sending;
            sending = want;
        }
    }
    int talking = sending;
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseShortArrayElements(env, data, pcm, JNI_ABORT);

    if (length > 0) callback_send(env, clazz, packet, length);
    if (changed) callback_talk_state(env, clazz, session, talking);
}

/* ---------------------------------------------------------------------------------------------
 * Receiving: [header][varint session][varint sequence][varint length | 0x2000 on the last][opus].
 */
static Speaker *speaker_of(int session) {
    Speaker *free_slot = NULL;
    for (int i = 0; i < MAX_SPEAKERS; i++) {
        if (speakers[i].used && speakers[i].session == session) return &speakers[i];
        if (!speakers[i].used && free_slot == NULL) free_slot = &speakers[i];
    }
    if (free_slot != NULL) {
        int error = 0;
        free_slot->decoder = opus_decoder_create(SAMPLE_RATE, 1, &error);
        if (free_slot->decoder == NULL) return NULL;
        free_slot->used = 1;
        free_slot->session = session;
        free_slot->talking = 0;
        free_slot->head = 0;
        free_slot->count = 0;
    }
    return free_slot;
}

JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkManager_addFrameToBufferWithSession(JNIEnv *env, jclass clazz, jbyteArray data) {
    int length = (*env)->GetArrayLength(env, data);
    if (length < 2) return;
    unsigned char *packet = malloc(length);
    (*env)->GetByteArrayRegion(env, data, 0, length, (jbyte *) packet);

    int pos = 1, ok = 1;
    int type = (packet[0] >> 5) & 7;
    int session = (int) get_varint(packet, length, &pos, &ok);
    get_varint(packet, length, &pos, &ok);
    int size = (int) get_varint(packet, length, &pos, &ok);
    int last = (size & LAST_FRAME) != 0;
    size &= LAST_FRAME - 1;
    if (type != OPUS_TYPE || !ok || size > length - pos) {
        free(packet);
        return;
    }

    int started = 0;
    short pcm[MAX_FRAME_SAMPLES];
    pthread_mutex_lock(&lock);
    Speaker *speaker = speaker_of(session);
    if (speaker != NULL) {
        int samples = size > 0 ? opus_decode(speaker->decoder, packet + pos, size, pcm, MAX_FRAME_SAMPLES, 0) : 0;
        for (int i = 0; i < samples; i++) {
            if (speaker->count == QUEUE_SAMPLES) {
                speaker->head = (speaker->head + 1) % QUEUE_SAMPLES;
                speaker->count--;
            }
            speaker->pcm[(speaker->head + speaker->count) % QUEUE_SAMPLES] = pcm[i];
            speaker->count++;
        }
        started = !speaker->talking;
        speaker->talking = !last;
        if (samples > 0) pthread_cond_broadcast(&queued);
    }
    pthread_mutex_unlock(&lock);
    free(packet);

    if (speaker == NULL) return;
    if (started) callback_talk_state(env, clazz, session, 1);
    if (last) callback_talk_state(env, clazz, session, 0);
}

static int queued_samples(void) {
    int total = 0;
    for (int i = 0; i < MAX_SPEAKERS; i++) {
        if (speakers[i].used) total += speakers[i].count;
    }
    return total;
}

JNIEXPORT jshortArray JNICALL Java_com_zalvovan_voicetalk_VoiceTalkManager_decodeAudioData(JNIEnv *env, jclass clazz, jint framesize) {
    if (framesize <= 0) return NULL;
    pthread_mutex_lock(&lock);
    if (queued_samples() == 0) {
        struct timespec until;
        clock_gettime(CLOCK_REALTIME, &until);
        long long nanos = until.tv_nsec + (long long) framesize * 1000000000LL / SAMPLE_RATE;
        until.tv_sec += nanos / 1000000000LL;
        until.tv_nsec = nanos % 1000000000LL;
        while (queued_samples() == 0) {
            if (pthread_cond_timedwait(&queued, &lock, &until) != 0) break;
        }
    }
    if (queued_samples() == 0) {
        pthread_mutex_unlock(&lock);
        return NULL;
    }
    int *mix = calloc(framesize, sizeof(int));
    for (int s = 0; s < MAX_SPEAKERS; s++) {
        Speaker *speaker = &speakers[s];
        if (!speaker->used) continue;
        int take = speaker->count < framesize ? speaker->count : framesize;
        for (int i = 0; i < take; i++) {
            mix[i] += speaker->pcm[speaker->head];
            speaker->head = (speaker->head + 1) % QUEUE_SAMPLES;
        }
        speaker->count -= take;
    }
    pthread_mutex_unlock(&lock);

    jshort *out = malloc(framesize * sizeof(jshort));
    for (int i = 0; i < framesize; i++) {
        out[i] = (jshort) (mix[i] > 32767 ? 32767 : mix[i] < -32768 ? -32768 : mix[i]);
    }
    free(mix);
    jshortArray result = (*env)->NewShortArray(env, framesize);
    (*env)->SetShortArrayRegion(env, result, 0, framesize, out);
    free(out);
    return result;
}

/* ---------------------------------------------------------------------------------------------
 * Prohibited words: a UTF-8 list, one word a line. parseText replaces each listed word, compared
 * without case, with the mark once per character; with whole words only, a match must not touch
 * a letter or digit on either side.
 */
static jchar **words = NULL;
static int *word_lengths = NULL;
static int word_count = 0;
static jchar *mark = NULL;
static int mark_length = 0;
static int only_whole_words = 1;

static jchar fold(jchar c) {
    if ((c >= 'A' && c <= 'Z') || (c >= 0xC0 && c <= 0xDE && c != 0xD7) || (c >= 0x410 && c <= 0x42F)) return c + 0x20;
    if (c >= 0x400 && c <= 0x40F) return c + 0x50;
    if (c >= 0x100 && c <= 0x17F && c != 0x130 && c != 0x131 && c != 0x138 && c != 0x149 && c != 0x17F) {
        int odd_lower = (c >= 0x139 && c <= 0x148) || (c >= 0x179 && c <= 0x17E);
        return odd_lower ? (c % 2 == 1 ? c + 1 : c) : (c % 2 == 0 ? c + 1 : c);
    }
    if (c == 0x130) return 'i';
    return c;
}

static int is_word_char(jchar c) {
    if (c < 0x80) return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    return !(c == 0xA0 || (c >= 0x2000 && c <= 0x206F) || (c >= 0x3000 && c <= 0x303F) || (c >= 0xFF00 && c <= 0xFF0F));
}

static void free_words(void) {
    for (int i = 0; i < word_count; i++) free(words[i]);
    free(words);
    free(word_lengths);
    words = NULL;
    word_lengths = NULL;
    word_count = 0;
}

/* Decodes one line of UTF-8 into folded UTF-16; returns its length. */
static int decode_line(const unsigned char *in, int length, jchar *out) {
    int n = 0;
    for (int i = 0; i < length;) {
        unsigned int c = in[i];
        int extra = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
        c &= extra == 3 ? 0x07 : extra == 2 ? 0x0F : extra == 1 ? 0x1F : 0x7F;
        i++;
        for (int k = 0; k < extra && i < length; k++, i++) c = (c << 6) | (in[i] & 0x3F);
        if (c == 0xFEFF || c == '\r') continue;
        if (c >= 0x10000) {
            c -= 0x10000;
            out[n++] = (jchar) (0xD800 | (c >> 10));
            out[n++] = (jchar) (0xDC00 | (c & 0x3FF));
        } else {
            out[n++] = fold((jchar) c);
        }
    }
    while (n > 0 && (out[n - 1] == ' ' || out[n - 1] == '\t')) n--;
    return n;
}

JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkProhibitedWords_initProhibitedStates(JNIEnv *env, jclass clazz, jboolean log, jbyteArray bytes, jint length, jstring on_string) {
    int size = bytes == NULL ? 0 : (*env)->GetArrayLength(env, bytes);
    if (length < size) size = length;
    unsigned char *data = malloc(size + 1);
    if (size > 0) (*env)->GetByteArrayRegion(env, bytes, 0, size, (jbyte *) data);

    pthread_mutex_lock(&lock);
    use_log = log;
    free_words();
    words = calloc(size + 1, sizeof(jchar *));
    word_lengths = calloc(size + 1, sizeof(int));
    for (int start = 0; start < size;) {
        int end = start;
        while (end < size && data[end] != '\n') end++;
        jchar *word = malloc((end - start + 1) * sizeof(jchar) * 2);
        int n = decode_line(data + start, end - start, word);
        if (n > 0) {
            words[word_count] = word;
            word_lengths[word_count++] = n;
        } else {
            free(word);
        }
        start = end + 1;
    }
    free(mark);
    mark_length = on_string == NULL ? 0 : (*env)->GetStringLength(env, on_string);
    mark = malloc((mark_length + 1) * sizeof(jchar));
    if (mark_length > 0) (*env)->GetStringRegion(env, on_string, 0, mark_length, mark);
    LOG("%d prohibited words", word_count);
    pthread_mutex_unlock(&lock);
    free(data);
}

JNIEXPORT void JNICALL Java_com_zalvovan_voicetalk_VoiceTalkProhibitedWords_setOnlyWholeWords(JNIEnv *env, jclass clazz, jboolean value) {
    pthread_mutex_lock(&lock);
    only_whole_words = value;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jstring JNICALL Java_com_zalvovan_voicetalk_VoiceTalkProhibitedWords_parseText(JNIEnv *env, jclass clazz, jstring text) {
    if (text == NULL) return NULL;
    int length = (*env)->GetStringLength(env, text);
    jchar *in = malloc((length + 1) * sizeof(jchar));
    (*env)->GetStringRegion(env, text, 0, length, in);

    pthread_mutex_lock(&lock);
    jchar *out = malloc(((size_t) length * (mark_length > 1 ? mark_length : 1) + 1) * sizeof(jchar));
    int n = 0;
    for (int i = 0; i < length;) {
        int best = 0;
        for (int w = 0; w < word_count; w++) {
            int len = word_lengths[w];
            if (len <= best || i + len > length) continue;
            int k = 0;
            while (k < len && fold(in[i + k]) == words[w][k]) k++;
            if (k < len) continue;
            if (only_whole_words && ((i > 0 && is_word_char(in[i - 1])) || (i + len < length && is_word_char(in[i + len])))) continue;
            best = len;
        }
        if (best == 0) {
            out[n++] = in[i++];
            continue;
        }
        for (int k = 0; k < best; k++) {
            int low_surrogate = in[i + k] >= 0xDC00 && in[i + k] <= 0xDFFF && k > 0;
            if (low_surrogate) continue;
            memcpy(out + n, mark, mark_length * sizeof(jchar));
            n += mark_length;
        }
        i += best;
    }
    pthread_mutex_unlock(&lock);

    jstring result = (*env)->NewString(env, out, n);
    free(in);
    free(out);
    return result;
}
