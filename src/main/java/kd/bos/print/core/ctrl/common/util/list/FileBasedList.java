/*
 * Stores list elements as Java-serialized bytes in a RandomAccessFile. Each element is written and
 * read by byte position and size, and blockTable locates the position and size for an index.
 * Clearing data only truncates the file or, per object, does nothing; destroy closes the file and
 * deletes it.
 */
package kd.bos.print.core.ctrl.common.util.list;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.common.util.StringUtil;
import kd.bos.print.core.ctrl.common.util.list.exception.ReadObjectFaildException;
import kd.bos.print.core.ctrl.common.util.list.exception.WriteObjectFailedException;

/**
 * 基于缓存文件的List实现。
 */
public class FileBasedList extends BasicList {
	private static final Log log = LogFactory.getLog(FileBasedList.class);
	protected RandomAccessFile randomFile;// 随机存储文件
	protected String filePath;// 随机文件路径

	/**
	 * No file is opened here, so randomFile and filePath stay null.
	 */
	public FileBasedList(int capacity, boolean fixedObjectSize) {
		super(capacity, fixedObjectSize);
	}

	public FileBasedList(String filePath) throws IOException {
		this(new File(filePath));

	}

	/**
	 * Capacity -1 means unbounded. Mode "rws" writes content and metadata synchronously, and
	 * setLength(0) drops any existing content.
	 */
	public FileBasedList(File file) throws IOException {
		super(-1, false);
		randomFile = new RandomAccessFile(file, "rws");
		randomFile.setLength(0);
		this.filePath = file.getAbsolutePath();

	}

	/**
	 * 读取对象(以二进制)
	 */
	public byte[] readBytes(int index) throws IOException {
		// locate throws IndexOutOfBoundsException for an index outside 0..size-1.
		Block b = blockTable.locate(index);
		return readBytes(b.objectPosition(index), b.objectSize(index));
	}

	protected byte[] readBytes(int position, int size) throws IOException {
		randomFile.seek(position);
		byte[] bytes = new byte[size];
		randomFile.read(bytes);
		return bytes;
	}

	protected void writeBytes(int position, byte[] bytes) throws IOException {
		randomFile.seek(position);
		randomFile.write(bytes);
	}

	/**
	 * Both checked failures are rethrown as the unchecked ReadObjectFaildException.
	 */
	protected Object pureReadObject(int position, int size) {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(readBytes(position, size)));
			Object obj = ois.readObject();
			ois.close();
			return obj;
		} catch (IOException ex) {
			throw new ReadObjectFaildException("Read row/object failed, IOException:'" + ex.toString() + "'");
		} catch (ClassNotFoundException e1) {
			throw new ReadObjectFaildException("Read row/object failed, ClassNotFoundException:'" + e1.toString() + "'");
		}
	}

	/**
	 * Returns the serialized byte length, which is the number of bytes written at position.
	 */
	protected int pureWriteObject(int position, Object object) {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(object);
			int size = baos.size();
			writeBytes(position, baos.toByteArray());
			baos.close();
			return size;
		} catch (IOException e) {
			throw new WriteObjectFailedException("Occured exception when writing object,IOException:" + e.toString());

		}
	}

	/**
	 * Measures by serializing the whole object and returns -1 for non-Serializable objects or any
	 * failure.
	 */
	protected int pureGetObjectStoreSize(Object object) {
		if (object instanceof Serializable) {
			try {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				ObjectOutputStream oos = new ObjectOutputStream(baos);
				oos.writeObject(object);
				int len = baos.toByteArray().length;
				baos.close();
				return len;

			} catch (Exception ex) {
				return -1;
			}
		} else
			return -1;
	}

	/**
	 * 由于缓存在临时文件里，不需要执行对象数据的清除。
	 */
	protected void pureClearObject(int position, int size) {

	}

	/**
	 * Closing errors are logged, and deletion is still attempted afterwards.
	 */
	public void destroy() {
		try {
			if (randomFile != null)
				randomFile.close();
		} catch (Exception ex) {
			log.error(ex);
		}
		if (StringUtil.isEmptyString(filePath))
			return;
		boolean deleteResult = new java.io.File(filePath).delete();
		log.debug("文件删除结果" + deleteResult);

	}

	@Override
	public void clear() {
		// Resets the allocation table first, then truncates the file so the file and the table
		// both start empty.
		blockTable.clear();
		try {
			if (randomFile != null)
				randomFile.setLength(0);
		} catch (Exception ex) {
			log.error(ex.getMessage());
		}

	}
}
