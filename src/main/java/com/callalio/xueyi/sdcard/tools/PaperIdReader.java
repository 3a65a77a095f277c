/*
 * A Runnable that reads 5000 four-byte records in sequence from the given file. It decodes each
 * record with the owner's decodeVersion and appends every result other than "0" to the owner's
 * flashList.
 */
package com.callalio.xueyi.sdcard.tools;

import com.callalio.kg.toollibrary.log.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

class PaperIdReader implements Runnable {
  final PaperFlashUpdater owner;
  final File file;

  PaperIdReader(PaperFlashUpdater owner, File file) {
    this.owner = owner;
    this.file = file;
  }

  @Override public void run() {

    try {
      //读取 讲义包 id
      RandomAccessFile fileOut1 = new RandomAccessFile(file, "r");
      // Byte 0 is skipped, so record i starts at offset 1 + 4 * i.
      fileOut1.seek(1);
      for (int i = 0; i < 5000; i++) {
        byte[] buffer = new byte[4];
        fileOut1.read(buffer, 0, 4);
        String paperId = owner.decodeVersion(buffer);
        if (!paperId.equals("0")) {
          owner.flashList.add(paperId);

          Logger.logWarn("PaperId", paperId);
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
