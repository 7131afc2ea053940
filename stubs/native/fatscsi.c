/* Stand-in for the native library libfatscsi.so (fatscsi/FileSDK): its FatFs-style calls work on a folder
 * of this machine that stands for the U-disk volume "0:" (Java system property udisk.dir; "0:/a/b" is
 * <folder>/a/b). Success is 0; a failure is -1 when nothing is mounted, else a negated errno. */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <time.h>
#include <unistd.h>

#define FN(name) Java_com_ellevex_idiskkplayer_fatscsi_FileSDK_##name
/* An encrypted folder holds this file; listings never show it. */
#define MARKER ".fatscsi_encrypted"
#define MAX_FILES 256

/* FatFs open modes */
#define FA_READ 0x01
#define FA_WRITE 0x02
#define FA_CREATE_NEW 0x04
#define FA_CREATE_ALWAYS 0x08
#define FA_OPEN_ALWAYS 0x10
#define FA_OPEN_APPEND 0x30

static char root[PATH_MAX];          /* the mounted folder, "" while unmounted */
static int files[MAX_FILES];         /* host fd + 1 for each open handle, 0 when free */
static DIR *cur_dir;                 /* the folder opened by opendir */
static char cur_host[PATH_MAX], cur_fat[PATH_MAX];

/* Maps a FatFs path ("0:", "0:/a/b/", "/a/b") to the host path and the normalized FatFs path ("0:/a/b"). */
static int to_host(JNIEnv *env, jstring jpath, char *host, char *fat)
{
    char rel[PATH_MAX];
    const char *p, *s;
    size_t n;

    if (!root[0] || !jpath || !(p = (*env)->GetStringUTFChars(env, jpath, NULL)))
        return -1;
    s = p;
    if (s[0] == '0' && s[1] == ':')
        s += 2;
    while (*s == '/')
        s++;
    snprintf(rel, sizeof rel, "%s%s", *s ? "/" : "", s);
    (*env)->ReleaseStringUTFChars(env, jpath, p);
    n = strlen(rel);
    while (n > 0 && rel[n - 1] == '/')
        rel[--n] = 0;
    snprintf(host, PATH_MAX, "%s%s", root, rel);
    if (fat)
        snprintf(fat, PATH_MAX, "0:%s", rel);
    return 0;
}

static int hidden(const char *name)
{
    return !strcmp(name, ".") || !strcmp(name, "..") || !strcmp(name, MARKER);
}

static int is_dir(const char *host)
{
    struct stat st;
    return stat(host, &st) == 0 && S_ISDIR(st.st_mode);
}

static void set_str(JNIEnv *env, jobject obj, jclass c, const char *field, const char *value)
{
    jstring s = (*env)->NewStringUTF(env, value);
    (*env)->SetObjectField(env, obj, (*env)->GetFieldID(env, c, field, "Ljava/lang/String;"), s);
    (*env)->DeleteLocalRef(env, s);
}

/* Fills a FileStat: name, full FatFs path, size, folder flag, FAT attribute and FAT date/time. */
static int fill_stat(JNIEnv *env, jobject fs, const char *host, const char *fat)
{
    char mark[PATH_MAX + sizeof MARKER];
    struct stat st;
    struct tm tm;
    const char *name;
    jclass c;
    int dir, attr, year;

    if (stat(host, &st) != 0)
        return -errno;
    dir = S_ISDIR(st.st_mode);
    attr = dir ? 0x10 : 0x20;
    snprintf(mark, sizeof mark, "%s/%s", host, MARKER);
    if (dir && access(mark, F_OK) == 0)
        attr = 0x27;
    localtime_r(&st.st_mtime, &tm);
    year = tm.tm_year + 1900 - 1980;
    if (year < 0)
        year = 0;
    name = strrchr(fat, '/');
    name = name ? name + 1 : "";

    c = (*env)->GetObjectClass(env, fs);
    set_str(env, fs, c, "fileName", name);
    set_str(env, fs, c, "path", fat);
    (*env)->SetLongField(env, fs, (*env)->GetFieldID(env, c, "size", "J"), dir ? 0 : (jlong) st.st_size);
    (*env)->SetBooleanField(env, fs, (*env)->GetFieldID(env, c, "isDir", "Z"), dir ? JNI_TRUE : JNI_FALSE);
    (*env)->SetIntField(env, fs, (*env)->GetFieldID(env, c, "attr", "I"), attr);
    (*env)->SetIntField(env, fs, (*env)->GetFieldID(env, c, "fdate", "I"),
                        (year << 9) | ((tm.tm_mon + 1) << 5) | tm.tm_mday);
    (*env)->SetIntField(env, fs, (*env)->GetFieldID(env, c, "ftime", "I"),
                        (tm.tm_hour << 11) | (tm.tm_min << 5) | (tm.tm_sec / 2));
    (*env)->DeleteLocalRef(env, c);
    return 0;
}

/* Removes a file, or a folder with everything in it. */
static int remove_tree(const char *path)
{
    char child[PATH_MAX];
    struct stat st;
    struct dirent *e;
    DIR *d;

    if (lstat(path, &st) != 0)
        return -errno;
    if (!S_ISDIR(st.st_mode))
        return unlink(path) ? -errno : 0;
    if (!(d = opendir(path)))
        return -errno;
    while ((e = readdir(d)))
        if (strcmp(e->d_name, ".") && strcmp(e->d_name, "..")) {
            snprintf(child, sizeof child, "%s/%s", path, e->d_name);
            remove_tree(child);
        }
    closedir(d);
    return rmdir(path) ? -errno : 0;
}

static int host_fd(jlong fd)
{
    return fd >= 1 && fd <= MAX_FILES ? files[fd - 1] - 1 : -1;
}

static int cmp_names(const void *a, const void *b)
{
    return strcmp(*(char *const *) a, *(char *const *) b);
}

/* Adds the full FatFs path of each child of the folder to the collection, sorted by name. */
JNIEXPORT jint JNICALL FN(listdir)(JNIEnv *env, jobject self, jstring path, jobject names)
{
    char host[PATH_MAX], fat[PATH_MAX], child[PATH_MAX];
    char **list = NULL;
    size_t n = 0, cap = 0, i;
    struct dirent *e;
    jmethodID add;
    DIR *d;

    if (to_host(env, path, host, fat))
        return -1;
    if (!(d = opendir(host)))
        return -errno;
    while ((e = readdir(d)))
        if (!hidden(e->d_name)) {
            if (n == cap)
                list = realloc(list, (cap = cap ? cap * 2 : 16) * sizeof *list);
            list[n++] = strdup(e->d_name);
        }
    closedir(d);
    qsort(list, n, sizeof *list, cmp_names);
    add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, names), "add", "(Ljava/lang/Object;)Z");
    for (i = 0; i < n; i++) {
        if (!(*env)->ExceptionCheck(env)) {
            jstring s;
            snprintf(child, sizeof child, "%s/%s", fat, list[i]);
            s = (*env)->NewStringUTF(env, child);
            (*env)->CallBooleanMethod(env, names, add, s);
            (*env)->DeleteLocalRef(env, s);
        }
        free(list[i]);
    }
    free(list);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL FN(opendir)(JNIEnv *env, jobject self, jstring path)
{
    char host[PATH_MAX], fat[PATH_MAX];

    if (to_host(env, path, host, fat))
        return -1;
    if (cur_dir)
        closedir(cur_dir);
    if (!(cur_dir = opendir(host)))
        return -errno;
    strcpy(cur_host, host);
    strcpy(cur_fat, fat);
    return 0;
}

/* Fills the FileStat with the next entry of the folder that opendir opened: 0, or 1 at its end. */
JNIEXPORT jint JNICALL FN(readdir)(JNIEnv *env, jobject self, jobject fs, jstring path)
{
    char host[PATH_MAX], fat[PATH_MAX];
    struct dirent *e;

    if (!cur_dir)
        return -EBADF;
    while ((e = readdir(cur_dir)) && hidden(e->d_name))
        ;
    if (!e)
        return 1;
    snprintf(host, sizeof host, "%s/%s", cur_host, e->d_name);
    snprintf(fat, sizeof fat, "%s/%s", cur_fat, e->d_name);
    return fill_stat(env, fs, host, fat);
}

JNIEXPORT jint JNICALL FN(closedir)(JNIEnv *env, jobject self, jstring path)
{
    if (cur_dir)
        closedir(cur_dir);
    cur_dir = NULL;
    return 0;
}

JNIEXPORT jint JNICALL FN(getAttr)(JNIEnv *env, jobject self, jobject fs, jstring path)
{
    char host[PATH_MAX], fat[PATH_MAX];

    if (to_host(env, path, host, fat))
        return -1;
    return fill_stat(env, fs, host, fat);
}

/* Deletes a file or a whole folder; the volume's root is refused. */
JNIEXPORT jint JNICALL FN(delete)(JNIEnv *env, jobject self, jstring path)
{
    char host[PATH_MAX], fat[PATH_MAX];

    if (to_host(env, path, host, fat))
        return -1;
    if (!strcmp(fat, "0:"))
        return -EACCES;
    return remove_tree(host);
}

/* Makes one folder; 0 also when it is already there. */
JNIEXPORT jint JNICALL FN(makeDir)(JNIEnv *env, jobject self, jstring path)
{
    char host[PATH_MAX];

    if (to_host(env, path, host, NULL))
        return -1;
    if (mkdir(host, 0777) == 0 || (errno == EEXIST && is_dir(host)))
        return 0;
    return -errno;
}

/* Renames or moves; like FatFs it does not overwrite an existing entry. */
JNIEXPORT jint JNICALL FN(frename)(JNIEnv *env, jobject self, jstring src, jstring dst)
{
    char from[PATH_MAX], to[PATH_MAX];

    if (to_host(env, src, from, NULL) || to_host(env, dst, to, NULL))
        return -1;
    if (access(to, F_OK) == 0)
        return -EEXIST;
    return rename(from, to) ? -errno : 0;
}

/* Mounts "0:": needs the block device (FileTools.Init, then sector 0 through FileTools.Read) and the
 * folder named by udisk.dir. Returns 0, or -1. */
JNIEXPORT jlong JNICALL FN(AKmount2)(JNIEnv *env, jobject self, jstring devName, jbyte ro)
{
    jclass tools, sys;
    jbyteArray sector;
    jstring key, dir;
    const char *p;
    size_t n;
    jint r;

    root[0] = 0;
    tools = (*env)->FindClass(env, "com/ellevex/idiskkplayer/fatscsi/FileTools");
    if (!tools)
        return -1;
    r = (*env)->CallStaticIntMethod(env, tools, (*env)->GetStaticMethodID(env, tools, "Init", "()I"));
    if ((*env)->ExceptionCheck(env) || r != 0)
        return -1;
    sector = (*env)->NewByteArray(env, 512);
    r = (*env)->CallStaticIntMethod(env, tools, (*env)->GetStaticMethodID(env, tools, "Read", "(J[BJI)I"),
                                    (jlong) 0, sector, (jlong) 512, (jint) 1);
    if ((*env)->ExceptionCheck(env) || r != 0)
        return -1;

    sys = (*env)->FindClass(env, "java/lang/System");
    key = (*env)->NewStringUTF(env, "udisk.dir");
    dir = (jstring) (*env)->CallStaticObjectMethod(env, sys,
            (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;"), key);
    if ((*env)->ExceptionCheck(env) || !dir || !(p = (*env)->GetStringUTFChars(env, dir, NULL)))
        return -1;
    snprintf(root, sizeof root, "%s", p);
    (*env)->ReleaseStringUTFChars(env, dir, p);
    if (!is_dir(root)) {
        root[0] = 0;
        return -1;
    }
    for (n = strlen(root); n > 1 && root[n - 1] == '/'; n--)
        root[n - 1] = 0;
    return 0;
}

/* Unmounts: closes every open handle and the open folder. */
JNIEXPORT jlong JNICALL FN(AKunmount)(JNIEnv *env, jobject self)
{
    int i;

    for (i = 0; i < MAX_FILES; i++)
        if (files[i]) {
            close(files[i] - 1);
            files[i] = 0;
        }
    FN(closedir)(env, self, NULL);
    root[0] = 0;
    return 0;
}

/* Free and total 512-byte sectors of the folder's file system, into free[0] and total[0]. */
JNIEXPORT jlong JNICALL FN(AKgetfree2)(JNIEnv *env, jobject self, jstring path, jlongArray free_out,
                                       jlongArray total_out, jlong ttpn)
{
    struct statvfs vfs;
    jlong n;

    if (!root[0] || statvfs(root, &vfs) != 0)
        return -1;
    n = (jlong) (vfs.f_bavail * vfs.f_frsize / 512);
    (*env)->SetLongArrayRegion(env, free_out, 0, 1, &n);
    n = (jlong) (vfs.f_blocks * vfs.f_frsize / 512);
    (*env)->SetLongArrayRegion(env, total_out, 0, 1, &n);
    return 0;
}

/* Opens a file with a FatFs mode; returns a handle >= 1, or -1. */
JNIEXPORT jlong JNICALL FN(AKopen)(JNIEnv *env, jobject self, jstring path, jbyte mode)
{
    char host[PATH_MAX];
    int m = mode & 0xFF, flags, fd, i;
    struct stat st;

    if (to_host(env, path, host, NULL))
        return -1;
    flags = (m & FA_WRITE) ? ((m & FA_READ) ? O_RDWR : O_WRONLY) : O_RDONLY;
    if (m & FA_CREATE_ALWAYS)
        flags |= O_CREAT | O_TRUNC;
    else if (m & FA_CREATE_NEW)
        flags |= O_CREAT | O_EXCL;
    else if (m & FA_OPEN_ALWAYS)
        flags |= O_CREAT;
    if ((fd = open(host, flags, 0666)) < 0)
        return -1;
    if (fstat(fd, &st) != 0 || S_ISDIR(st.st_mode)) {
        close(fd);
        return -1;
    }
    if ((m & FA_OPEN_APPEND) == FA_OPEN_APPEND)
        lseek(fd, 0, SEEK_END);
    for (i = 0; i < MAX_FILES; i++)
        if (__sync_bool_compare_and_swap(&files[i], 0, fd + 1))
            return i + 1;
    close(fd);
    return -1;
}

JNIEXPORT jint JNICALL FN(fseek)(JNIEnv *env, jobject self, jlong fd, jlong offset)
{
    int h = host_fd(fd);

    if (h < 0)
        return -EBADF;
    return lseek(h, (off_t) offset, SEEK_SET) < 0 ? -errno : 0;
}

/* Reads up to blksize bytes at the position into data; ss_rd[0] gets the count (0 at the end). */
JNIEXPORT jint JNICALL FN(fread)(JNIEnv *env, jobject self, jlong fd, jbyteArray data, jlong blksize,
                                 jlongArray ss_rd)
{
    int h = host_fd(fd), ret = 0;
    jlong want, done = 0;
    ssize_t r;
    char *buf;

    if (h < 0)
        return -EBADF;
    want = (*env)->GetArrayLength(env, data);
    if (blksize < want)
        want = blksize > 0 ? blksize : 0;
    buf = malloc(want + 1);
    while (done < want) {
        if ((r = read(h, buf + done, want - done)) < 0) {
            ret = -errno;
            break;
        }
        if (r == 0)
            break;
        done += r;
    }
    (*env)->SetByteArrayRegion(env, data, 0, (jsize) done, (const jbyte *) buf);
    free(buf);
    if (ss_rd)
        (*env)->SetLongArrayRegion(env, ss_rd, 0, 1, &done);
    return ret;
}

/* Writes size bytes of data at the position; ss_wr[0] gets the count. */
JNIEXPORT jint JNICALL FN(fwrite)(JNIEnv *env, jobject self, jlong fd, jbyteArray data, jlong size,
                                  jlongArray ss_wr)
{
    int h = host_fd(fd), ret = 0;
    jlong want, done = 0;
    ssize_t r;
    char *buf;

    if (h < 0)
        return -EBADF;
    want = (*env)->GetArrayLength(env, data);
    if (size < want)
        want = size > 0 ? size : 0;
    buf = malloc(want + 1);
    (*env)->GetByteArrayRegion(env, data, 0, (jsize) want, (jbyte *) buf);
    while (done < want) {
        if ((r = write(h, buf + done, want - done)) < 0) {
            ret = -errno;
            break;
        }
        done += r;
    }
    free(buf);
    if (ss_wr)
        (*env)->SetLongArrayRegion(env, ss_wr, 0, 1, &done);
    return ret;
}

/* Sets the file's modification time from a FAT date-time (as FileTools.GetTime packs it). */
JNIEXPORT jint JNICALL FN(updateTime)(JNIEnv *env, jobject self, jlong fd, jlong dt)
{
    int h = host_fd(fd);
    struct timespec ts[2];
    struct tm tm;

    if (h < 0)
        return -EBADF;
    memset(&tm, 0, sizeof tm);
    tm.tm_year = (int) ((dt >> 25) & 0x7F) + 80;
    tm.tm_mon = (int) ((dt >> 21) & 0x0F) - 1;
    tm.tm_mday = (int) ((dt >> 16) & 0x1F);
    tm.tm_hour = (int) ((dt >> 11) & 0x1F);
    tm.tm_min = (int) ((dt >> 5) & 0x3F);
    tm.tm_sec = (int) (dt & 0x1F) * 2;
    tm.tm_isdst = -1;
    ts[0].tv_sec = ts[1].tv_sec = mktime(&tm);
    ts[0].tv_nsec = ts[1].tv_nsec = 0;
    return futimens(h, ts) ? -errno : 0;
}

JNIEXPORT jint JNICALL FN(AKclose)(JNIEnv *env, jobject self, jlong fd)
{
    int h = host_fd(fd);

    if (h < 0)
        return -EBADF;
    files[fd - 1] = 0;
    return close(h) ? -errno : 0;
}

/* The open file's size in bytes, or -1. */
JNIEXPORT jlong JNICALL FN(getSize)(JNIEnv *env, jobject self, jlong fd)
{
    int h = host_fd(fd);
    struct stat st;

    if (h < 0 || fstat(h, &st) != 0)
        return -1;
    return (jlong) st.st_size;
}

/* Creates (or overwrites) a file holding the first len bytes of data. */
JNIEXPORT jint JNICALL FN(wr_1one)(JNIEnv *env, jobject self, jstring name, jbyteArray data, jint len)
{
    jlong fd, done;
    jlongArray out;
    jint r;

    fd = FN(AKopen)(env, self, name, (jbyte) (FA_WRITE | FA_CREATE_ALWAYS));
    if (fd < 0)
        return -1;
    out = (*env)->NewLongArray(env, 1);
    r = FN(fwrite)(env, self, fd, data, len, out);
    (*env)->GetLongArrayRegion(env, out, 0, 1, &done);
    FN(AKclose)(env, self, fd);
    return r ? r : (done == len ? 0 : -EIO);
}

/* Empties the volume. */
JNIEXPORT jint JNICALL FN(jni_1format)(JNIEnv *env, jobject self, jint f32, jlong startsector)
{
    char child[PATH_MAX];
    struct dirent *e;
    int ret = 0, r;
    DIR *d;

    if (!root[0])
        return -1;
    if (!(d = opendir(root)))
        return -errno;
    while ((e = readdir(d)))
        if (strcmp(e->d_name, ".") && strcmp(e->d_name, "..")) {
            snprintf(child, sizeof child, "%s/%s", root, e->d_name);
            if ((r = remove_tree(child)) && !ret)
                ret = r;
        }
    closedir(d);
    return ret;
}

/* 0 when the path is a folder, else a negated errno. */
JNIEXPORT jint JNICALL FN(jni_1isexistdir)(JNIEnv *env, jobject self, jstring path)
{
    char host[PATH_MAX];
    struct stat st;

    if (to_host(env, path, host, NULL))
        return -1;
    if (stat(host, &st) != 0)
        return -errno;
    return S_ISDIR(st.st_mode) ? 0 : -ENOTDIR;
}

/* Marks a folder encrypted: getAttr then reports attribute 0x27. */
JNIEXPORT jint JNICALL FN(jni_1encryptfolder)(JNIEnv *env, jobject self, jstring dir)
{
    char host[PATH_MAX], mark[PATH_MAX + sizeof MARKER];
    int fd;

    if (to_host(env, dir, host, NULL))
        return -1;
    if (!is_dir(host))
        return -ENOTDIR;
    snprintf(mark, sizeof mark, "%s/%s", host, MARKER);
    if ((fd = open(mark, O_WRONLY | O_CREAT, 0666)) < 0)
        return -errno;
    close(fd);
    return 0;
}

/* Clears the mark: getAttr then reports a plain folder (0x10). */
JNIEXPORT jint JNICALL FN(jni_1decryptfolder)(JNIEnv *env, jobject self, jstring dir)
{
    char host[PATH_MAX], mark[PATH_MAX + sizeof MARKER];

    if (to_host(env, dir, host, NULL))
        return -1;
    if (!is_dir(host))
        return -ENOTDIR;
    snprintf(mark, sizeof mark, "%s/%s", host, MARKER);
    return unlink(mark) == 0 || errno == ENOENT ? 0 : -errno;
}
