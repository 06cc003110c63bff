/*
 * Flips a file's header in place by XOR-ing at most its first 1024 bytes with one key, so running
 * it twice restores the file. Both public methods run that same step, so callers must track which
 * state the file is in.
 */
package utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * @ClassName: FileEnDecryptManager
 * @Description: 视频文件加解密,只处理文件头部,加密与解密是同一个异或运算
 */
public class FileEnDecryptManager {

	private static FileEnDecryptManager instance = null;
	private static final int REVERSE_LENGTH = 1024;// 处理的头部字节数
	private static final int KEY = 0x5A;

	private FileEnDecryptManager() {

	}

	public static FileEnDecryptManager getInstance() {
		if (instance == null) {
			instance = new FileEnDecryptManager();
		}
		return instance;
	}

	/**
	 * 解密
	 */
	public void Initdecrypt(String path) {
		reverse(path);
	}

	/**
	 * 加密
	 */
	public void InitEncrypt(String path) {
		reverse(path);
	}

	private void reverse(String path) {
		try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
			// Example: a 600-byte file has all 600 bytes flipped, while a 5000-byte file has only
			// its first 1024 flipped; an empty file gets a zero-length array and stays as it is.
			byte[] head = new byte[(int) Math.min(REVERSE_LENGTH, file.length())];
			file.readFully(head);
			for (int i = 0; i < head.length; i++) {
				head[i] ^= KEY;
			}
			// readFully moved the pointer past the header, so without this seek the write would
			// overwrite the bytes that follow it.
			file.seek(0);
			file.write(head);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
