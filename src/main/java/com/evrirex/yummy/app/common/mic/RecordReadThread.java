/*
 * Reads audio from the recorder's audioRecord in a loop while the recorder's reading flag is set,
 * and regroups the reads into frames of exactly bufferSize values, handing each full frame to
 * recorder.enqueue. Short reads pile up in fullBuffer, and filledSize tracks how much of the
 * current frame is already there. The whole loop runs under recorder.readLock. Once the flag
 * clears, the thread stops and releases the audioRecord and clears sendQueue.
 */
package com.evrirex.yummy.app.common.mic;

import com.evrirex.yummy.app.log.YMLog;

/**
 * 录音读取线程
 */

class RecordReadThread extends Thread
{
	final MicManager recorder;
	
	RecordReadThread(MicManager recorder)
	{
		this.recorder = recorder;
	}
	
	/**
	 * Count of values already copied into fullBuffer for the frame being built; 0 means no partial
	 * frame is pending.
	 */
	private int filledSize = 0;
	
	@Override
	public void run()
	{
		synchronized (recorder.readLock) {
			
			int readSize, offset = 0;
			
			YMLog.debug("Microphone", "mBufferSize = " + recorder.bufferSize);
			
			filledSize = 0;
			while (recorder.reading) {
				
				if (recorder.audioRecord != null) {
					
					readSize = recorder.audioRecord.read(recorder.readBuffer, offset, recorder.bufferSize);
					
					// A zero or negative result means nothing usable was read, so the thread waits
					// 500 ms and tries again instead of ending; only clearing reading ends the
					// loop.
					if (readSize <= 0) {
						YMLog.debug("Microphone", "readSize <0 ");
						try {
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					
					// 读取的数据大小，正好为一帧的音频数据
					if (readSize == recorder.bufferSize && filledSize == 0) {
						recorder.enqueue(recorder.readBuffer);
					} else {
						
						int totalFilledSize = readSize + filledSize;
						
						// 读取的数据大小，正好填满1帧
						if (totalFilledSize == recorder.bufferSize) {
							
							System.arraycopy(recorder.readBuffer, 0, recorder.fullBuffer, filledSize, readSize);
							recorder.enqueue(recorder.fullBuffer);
							filledSize = 0;
							
						} else if (totalFilledSize > recorder.bufferSize) {
							
							// 将1帧音频数据填满
							int partialLen = recorder.bufferSize - filledSize;
							System.arraycopy(recorder.readBuffer, 0, recorder.fullBuffer, filledSize, partialLen);
							recorder.enqueue(recorder.fullBuffer);
							
							// 填充剩余音频数据
							filledSize = 0;
							filledSize = readSize - partialLen;
							System.arraycopy(recorder.readBuffer, partialLen, recorder.fullBuffer, 0, filledSize);
							
						} else {
							System.arraycopy(recorder.readBuffer, 0, recorder.fullBuffer, filledSize, readSize);
							filledSize += readSize;
						}
					}
				}
			}
			
			// The release runs on this thread after the loop, and the field is set to null so
			// later code can tell no recorder is open.
			try {
				if (recorder.audioRecord != null) {
					recorder.audioRecord.stop();
					recorder.audioRecord.release();
					recorder.audioRecord = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// 录音线程结束先清空发送队列
			recorder.sendQueue.clear();
			
		}
		
		YMLog.debug("Microphone", "record read thread stop finish..");
	}
}
