/*
 * Declares static native entry points for license verification, log level, release and speech
 * assessment. The assessment calls share an int handle, and AssessDecode takes a short sample
 * buffer with a sample count and an end flag.
 */
package com.garrora.speech.asr;

public class talAsrJni {
	public static native int VerifyLicense(String u32_appId, String sz_license );
	public static native int SetLogLevel(int level);
	public static native int Free();
	//语音评测
    public static native int AssessInitial(int u64_handle,
                                         String params);
    public static native int AssessSetParam(int u64_handle,
            String ask_asr_rec_param);
    public static native int AssessBuild(int u64_handle,
            String ask_asr_rec_path) ;
    public static native String AssessDecode(int u64_handle,short[] audiodata,int samplesize,boolean endflag) ;
}
