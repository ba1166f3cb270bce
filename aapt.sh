#!/usr/bin/env bash
# Builds R and the resource package with Debian's aapt, from the app's res and the AARs'
# res (copied to target/aar by maven-dependency-plugin), and puts the AARs' classes on the class path.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/lib $T/res $T/generated-sources/r; mkdir -p $T/lib $T/res $T/generated-sources/r $T/classes
S=""; PK="dallenor"
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar); mkdir -p $T/lib/$n; unzip -qo "$f" -d $T/lib/$n
  [ -f $T/lib/$n/classes.jar ] && unzip -qo $T/lib/$n/classes.jar -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  [ -d $T/lib/$n/res ] || continue
  cp -r $T/lib/$n/res $T/res/$n; S="$S -S $T/res/$n"
  PK="$PK:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/lib/$n/AndroidManifest.xml | head -1)"
done
# Debian's aapt is Android 10's: make the libraries' newer resource syntax readable to it.
find $T/res -maxdepth 2 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
grep -rl 'android:lStar' $T/res | xargs -r sed -i 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#'
grep -rl '<id name' $T/res | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
find $T/res -path '*/layout*/*.xml' | xargs -r sed -i 's#"@id/#"@+id/#g'
grep -rl '<attr format="[^"]*" name="android:' $T/res | xargs -r sed -i 's#<attr format="[^"]*" name="android:#<attr name="android:#g'
aapt package -f -m --auto-add-overlay -A src/main/assets -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  --extra-packages "$PK" -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
# The first commit ships br.biblia.Manifest itself.
find $T/generated-sources/r -name Manifest.java -delete
