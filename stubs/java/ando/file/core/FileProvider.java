// Stand-in for ando FileOperator (ando.file.core): its FileProvider, handed on to androidx's FileProvider.
package ando.file.core;

public class FileProvider extends androidx.core.content.FileProvider {
}
