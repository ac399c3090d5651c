// Stand-in for the host program's file filter base: a file chooser filter.
package com.ur.polyscope.filemanager;

import javax.swing.filechooser.FileFilter;

public abstract class URFileFilter extends FileFilter {
}
