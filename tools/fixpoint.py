#!/usr/bin/env python3
"""Dev-time helper (the build does not call it): recomputes build-excludes.txt.

Every .java under src/main/java is a candidate except those matched by the section of
build-excludes.txt below the line '# kept out on purpose' (copied as it is). .kt files keep the
state the list gives them (bring one in by deleting its line, then run this). javac compiles the
candidates with stubs/ and the R classes, again and again, dropping each file that has an error,
until all that is left compiles; the list is then rewritten, whole folders folded into dir/**.
With --kt the .kt files are candidates too: kotlinc and javac take turns on the staged sources, each
dropping the files it fails on, until both pass (for classes that only compile together across both).
Usage: python3 tools/fixpoint.py [-v] [--kt]   (from the repo root; needs network or a filled ~/.m2)"""
import os, re, subprocess, sys, tempfile

MARK = '# kept out on purpose'


def ant_regex(pat):
    pat = pat.replace('$$', '$')  # Ant expands properties in the list: '$$' stands for '$'
    out, i = '', 0
    while i < len(pat):
        if pat.startswith('**/', i):
            out += '(?:.*/)?'; i += 3
        elif pat.startswith('**', i):
            out += '.*'; i += 2
        elif pat[i] == '*':
            out += '[^/]*'; i += 1
        elif pat[i] == '?':
            out += '[^/]'; i += 1
        else:
            out += re.escape(pat[i]); i += 1
    if pat.endswith('/'):
        out += '.*'
    return re.compile(out + '$')


def matcher(pats):
    rx = [ant_regex(p) for p in pats]
    return lambda f: any(r.match(f) for r in rx)


def files_under(root, exts):
    res = []
    for d, _, fs in os.walk(root):
        for f in fs:
            if f.endswith(exts):
                res.append(os.path.relpath(os.path.join(d, f), root))
    return sorted(res)


def fold(excluded, allfiles):
    full = {}
    for f in allfiles:
        d = os.path.dirname(f)
        while True:
            full[d] = full.get(d, True) and f in excluded
            if not d:
                break
            d = os.path.dirname(d)
    out = []
    for f in sorted(excluded):
        parts = f.split('/')
        top = next(('/'.join(parts[:i]) for i in range(1, len(parts)) if full.get('/'.join(parts[:i]))), None)
        p = (top + '/**' if top else f).replace('$', '$$')
        if p not in out:
            out.append(p)
    return out


def kotlin_and_java_rounds(allfiles, kept, cp):
    """Drops from target/staged-src the .kt that kotlinc fails on and the .java that javac fails on,
    turn by turn, until both compile; returns the dropped .kt files."""
    base = {os.path.join(d, f) for d, _, fs in os.walk('target/classes') for f in fs}
    dropped = set()
    while True:
        for d, _, fs in os.walk('target/classes'):
            for f in fs:
                if os.path.join(d, f) not in base:
                    os.remove(os.path.join(d, f))
        r = subprocess.run(['mvn', '-B', '-o', 'org.jetbrains.kotlin:kotlin-maven-plugin:2.4.21:compile@compile'],
                           capture_output=True, text=True)
        bad = set(re.findall(r'target/staged-src/(\S+?\.kt):\d+:\d+ ', r.stdout))
        print('fixpoint kotlin: %d .kt with errors' % len(bad))
        if r.returncode and not bad:
            print(r.stdout[-5000:])
            sys.exit(1)
        if bad:
            for f in bad:
                os.remove('target/staged-src/' + f)
            dropped |= bad
            continue
        java = [f for f in allfiles if f.endswith('.java') and not kept(f) and os.path.exists('target/staged-src/' + f)]
        bad_java, _ = javac(['target/staged-src/' + f for f in java], cp)
        print('fixpoint javac: %d .java with errors' % len(bad_java))
        if not bad_java:
            return dropped
        for f in bad_java:
            os.remove(f)


def classpath():
    cpfile = tempfile.mktemp()
    subprocess.run(['mvn', '-B', '-q', '-o', 'dependency:build-classpath', '-Dmdep.outputFile=' + cpfile], check=True, stdout=subprocess.DEVNULL)
    return ':'.join(p for p in open(cpfile).read().split(':') if not p.endswith('.aar')) + ':target/classes'


def javac(cand, cp):
    """Compiles the candidates with the R classes; returns the files with errors and javac's messages."""
    gen = [os.path.join(d, f) for d, _, fs in os.walk('target/generated-sources/aapt') for f in fs if f.endswith('.java')]
    out = tempfile.mkdtemp()
    with open(out + '/files', 'w') as f:
        f.write('\n'.join(cand + gen))
    r = subprocess.run(['javac', '-proc:none', '-nowarn', '-Xlint:none', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8',
                        '--release', '17', '-d', out + '/classes', '-cp', cp, '-sourcepath', out + '/none', '@' + out + '/files'],
                       capture_output=True, text=True)
    if os.environ.get('FIXPOINT_LOG'):
        with open(os.environ['FIXPOINT_LOG'], 'a') as f:
            f.write(r.stdout + r.stderr)
    bad = set(re.findall(r'^(target/\S+?\.java):\d+: error:', r.stdout + r.stderr, re.M))
    if bad & set(gen):
        print('fixpoint: R fails to compile:\n' + '\n'.join(sorted(bad & set(gen))))
        print(r.stderr[-20000:])
        sys.exit(1)
    return bad, r.stderr


def main():
    verbose = '-v' in sys.argv
    lines = open('build-excludes.txt').read().split('\n')
    head = [l for l in lines[:2] if l.startswith('#')]
    kept_at = next((i for i, l in enumerate(lines) if l.strip() == MARK), None)
    auto = [l.strip() for l in (lines[:kept_at] if kept_at is not None else lines) if l.strip() and not l.startswith('#')]
    kept_block = lines[kept_at:] if kept_at is not None else [MARK]
    kept = matcher([l.strip() for l in kept_block if l.strip() and not l.startswith('#')])
    now_out = matcher(auto)
    src = 'src/main/java'
    stub_files = files_under('stubs', ('.java', '.kt'))
    allfiles = sorted(set(files_under(src, ('.java', '.kt')) + stub_files))
    with_kt = '--kt' in sys.argv
    kt_out = set() if with_kt else {f for f in allfiles if f.endswith('.kt') and now_out(f) and not kept(f)}
    kt_in = [f for f in allfiles if f.endswith('.kt') and not now_out(f) and not kept(f)]
    # stage everything but the kept-out files and the excluded .kt, so aapt and kotlinc see the candidates
    tmp_list = [l for l in kept_block if l.strip() and not l.startswith('#')] + sorted(f.replace('$', '$$') for f in kt_out)
    with open('build-excludes.txt', 'w') as f:
        f.write('\n'.join(head + tmp_list + ['', MARK] + [l for l in kept_block[1:]]).rstrip('\n') + '\n')
    subprocess.run(['mvn', '-B', '-q', 'clean', 'generate-sources'], check=True)
    cp = classpath()
    if with_kt:
        kt_out = kotlin_and_java_rounds(allfiles, kept, cp)
    elif kt_in:
        r = subprocess.run(['mvn', '-B', '-q', '-o', 'org.jetbrains.kotlin:kotlin-maven-plugin:2.4.21:compile@compile'])
        if r.returncode:
            print('fixpoint: Kotlin does not compile; exclude the failing .kt files and run again')
    cand = ['target/staged-src/' + f for f in allfiles if f.endswith('.java') and not kept(f) and os.path.exists('target/staged-src/' + f)]
    rnd = 0
    while True:
        rnd += 1
        bad, messages = javac(cand, cp)
        print('fixpoint round %d: %d candidates, %d with errors' % (rnd, len(cand), len(bad)))
        if verbose and rnd == 1:
            print(messages[-20000:])
        if not bad:
            break
        cand = [c for c in cand if c not in bad]
    inside = {c[len('target/staged-src/'):] for c in cand}
    excluded = {f for f in allfiles if not kept(f) and (f in kt_out or (f.endswith('.java') and f not in inside))}
    with open('build-excludes.txt', 'w') as f:
        f.write('\n'.join(head + fold(excluded, [a for a in allfiles if not kept(a)]) + [''] + kept_block).rstrip('\n') + '\n')
    print('fixpoint: %d of %d sources in the build' % (len(allfiles) - len(excluded) - sum(map(kept, allfiles)), len(allfiles)))


if __name__ == '__main__':
    main()
