package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.Channels;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScratchPadStreamHandler extends ProtocolHandler{

	public ScratchPadStreamHandler() throws IOException{

		String name;
		// Slot i is the file "_scratchpad_%03d", e.g. slot 7 is "_scratchpad_007". A missing file
		// is filled with zeros, a short one is padded by appending zeros, and a long one is cut.
		// Example: a 1000-byte file with a set length of 1024 gets 24 zero bytes appended.
		for( int i=0;i<GameEngine.instance.defaultIds.length;i++ ){
			name = String.format("_scratchpad_%03d", i);
			File f = DojaSystem.activity.getFileStreamPath(name);
			if( f.exists() == false ) {
				FileOutputStream out = DojaSystem.activity.openFileOutput(name, Context.MODE_PRIVATE);
				try {
					out.write(new byte[GameEngine.instance.defaultIds[i]]);
				} finally {
					out.close();
				}
			}else if( f.length() != GameEngine.instance.defaultIds[i] ) {
				//サイズが合わなければ調整
				FileOutputStream out = DojaSystem.activity.openFileOutput(name, Context.MODE_APPEND);
				try {
					if( f.length() < GameEngine.instance.defaultIds[i] ) {
						out.write(new byte[GameEngine.instance.defaultIds[i] - (int)f.length()]);
					}else{
						//縮める
						out.getChannel().truncate(GameEngine.instance.defaultIds[i]);
					}
				} finally {
					out.close();
				}
			}
		}
	}

	/**
	 * 登録されたhanderのIOパターンで分岐
	 */
	@Override
	public InputStream openInputStream(String name) {
		// Any failure, checked or not, reaches the outer catch and is rethrown unchanged through
		// sneakyThrow, so an IOException escapes although the method declares none.
		try {
				if(name.startsWith("resource:///")) {
					try {
						InputStream resource = DojaSystem.getInstance().resourceArchive.openResource(GameEngine.instance.rootPath+name.substring("resource:///".length()));
						// A missing resource becomes FileNotFoundException, and a GameException
						// from the archive becomes a bare IOException.
						if (resource == null) throw new FileNotFoundException(name);
						return resource;
					} catch (GameException e) {
						throw new IOException();
					}
				} else if(name.startsWith("scratchpad:///")) {
					String rec = "^scratchpad:///(\\d+);?(?:pos=)?(\\d*)";

					Pattern p;
					Matcher m;

					p = Pattern.compile(rec);
					m = p.matcher(name);
					int posi = 0;
					//サイズ指定には対応していない
					if( m.find() == false ) throw new IllegalArgumentException("IllegarScratchPadParam:"+name);
					int id = Integer.parseInt( m.group(1) );
					if( m.groupCount() >= 2 && m.group(2).length() > 0 ) posi = Integer.parseInt( m.group(2) );

					String spname = String.format("_scratchpad_%03d", id);
					FileInputStream fin = DojaSystem.activity.openFileInput(spname);

					fin.skip(posi);
					return fin;
				} else if(name.startsWith("dojamodoki://")) {
					String str = name.substring("dojamodoki://".length());
					ByteArrayOutputStream bout = new ByteArrayOutputStream();
					DataOutputStream out = new DataOutputStream(bout);

					final IOException[] error = { null };
					final RuntimeException[] runtimeException = { null };
					try {
						// Replies are in DataOutputStream format: the account list is an int count
						// followed by one modified-UTF name per account, and each token is one UTF
						// string. An unrecognised command yields an empty stream.
						if (str.equals("GetGoogleAccountList")) {
						  Account[] accounts = AccountManager.get(DojaSystem.activity).
							getAccountsByType("com.google");

						  out.writeInt(accounts.length);
						  for (int i = 0 ; i < accounts.length ; i++) {
							  out.writeUTF(accounts[i].name);
						  }
						} else if (str.startsWith("LoadBinTry?")) {
							String key = str.replace("LoadBinTry?", "");
							File inputFile = new File(DojaSystem.activity.getFilesDir(), key);
							// A missing file gives an empty stream, not an error.
							if (inputFile.exists()) {
								byte[] buffer = new byte[1024];
								FileInputStream in = new FileInputStream(inputFile);
								try {
									int readLen;
									while( (readLen = in.read(buffer)) >= 0 ) {
										out.write(buffer, 0, readLen);
									}
								} finally {
									in.close();
								}
							}
						} else if (str.startsWith("AuthGoogle?")) {
							String key = str.replace("AuthGoogle?", "");
							out.writeUTF(TokenFetcher.fetchToken(DojaSystem.activity, key, true));
						} else if (str.startsWith("AuthGoogleGalnenia?")) {
							String key = str.replace("AuthGoogleGalnenia?", "");
							out.writeUTF(TokenFetcher.fetchToken(DojaSystem.activity, key));
						}
					} catch (IOException e) {
						error[0] = e;
					} catch (RuntimeException e) {
						runtimeException[0] = e;
					} catch (Exception e) {
						runtimeException[0] = new RuntimeException(e);
					}
					// A runtime failure is thrown before an I/O one; other checked exceptions were
					// wrapped as RuntimeException above.
					if (runtimeException[0] != null) throw runtimeException[0];
					if (error[0] != null) throw error[0];

					return new ByteArrayInputStream(bout.toByteArray());
				} else{
					return super.openInputStream(name);
				}
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	@Override
	public OutputStream openOutputStream(String name) throws IOException {


		if (name.startsWith("scratchpad:///")) {
			String rec = "^scratchpad:///(\\d+);?(?:pos=)?(\\d*)";

			Pattern p;
			Matcher m;

			p = Pattern.compile(rec);
			m = p.matcher(name);
			int posi = 0;
			//サイズ指定には対応していない
			if( m.find() == false ) throw new IllegalArgumentException("IllegarScratchPadParam:"+name);
			int id = Integer.parseInt( m.group(1) );
			if( m.groupCount() >= 2 && m.group(2).length() > 0 ) posi = Integer.parseInt( m.group(2) );

			String spname = String.format("_scratchpad_%03d", id);
			// The file opens read-write without truncation, so bytes are overwritten in place from
			// the offset, and writing past the end grows the slot file.
			RandomAccessFile raf = new RandomAccessFile(DojaSystem.activity.getFileStreamPath(spname), "rw");
			OutputStream out = Channels.newOutputStream(raf.getChannel());

			raf.getChannel().position(posi);
			return out;
		} else if( name.startsWith("dojamodoki://")) {
			String str = name.substring("dojamodoki://".length());
			if (str.startsWith("SaveBin")) {
				String key = str.replace("SaveBin?", "");
				File file = new File(DojaSystem.activity.getFilesDir(), key);
	      		 // The stream opens in overwrite mode, so an existing file is emptied before
	      		 // writing.
	      		 file.createNewFile();
		         return new FileOutputStream(file, false);
			}
		}

		return super.openOutputStream(name);

	}

	//チェック例外を宣言せずにそのまま投げる
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// At the call site T is inferred as an unchecked type, and the cast does nothing at run
		// time, so the original Throwable is thrown as it is. The RuntimeException return type
		// only lets callers write "throw sneakyThrow(e)".
		throw (T) thrown;
	}
}
