#!/usr/bin/env python3
"""Dev-time helper (the build does not call it): turns tools/deps.txt into the flat locked list of
dependencies between the BEGIN/END locked-deps markers of pom.xml. Gradle-made POMs leave out
<type>aar</type>, so Maven can't follow them itself: this collects the whole closure with
`dependency:tree -Dverbose` over <type>pom</type> wishes, keeps the highest version of each
artifact, repeats until nothing changes, and writes one <dependency> per artifact with its real
type (from the POM's <packaging>) and a *:* exclusion.  Usage: python3 tools/lock-deps.py pom.xml"""
import os, re, subprocess, sys, tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
REPO = os.path.expanduser('~/.m2/repository')


def vkey(v):
    return [(0, int(p)) if p.isdigit() else (1, p) for p in re.split(r'[.\-]', v)]


def tree(wishes):
    deps = ''.join('<dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>'
                   '<type>pom</type></dependency>' % (g, a, v) for (g, a), v in sorted(wishes.items()))
    with tempfile.TemporaryDirectory() as d:
        with open(os.path.join(d, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>'
                    '<version>1</version><repositories><repository><id>google</id><url>https://maven.google.com</url>'
                    '</repository></repositories><dependencies>%s</dependencies></project>' % deps)
        out = os.path.join(d, 'tree.txt')
        subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.8.1:tree',
                        '-Dverbose', '-DoutputFile=' + out], cwd=d, check=True)
        return open(out).read()


def packaging(g, a, v):
    pom = os.path.join(REPO, *g.split('.'), a, v, '%s-%s.pom' % (a, v))
    m = re.search(r'<packaging>\s*([\w-]+)\s*</packaging>', open(pom).read()) if os.path.exists(pom) else None
    return 'aar' if m and m.group(1) == 'aar' else 'jar'


def main(pom_path):
    wishes = {}
    for line in open(os.path.join(HERE, 'deps.txt')):
        line = line.strip()
        if line and not line.startswith('#'):
            g, a, v = line.split(':')
            wishes[(g, a)] = v
    while True:
        found = dict(wishes)
        for m in re.finditer(r'([\w.\-]+):([\w.\-]+):(?:[\w\-]+):(?:[\w\-]+:)?([\w.\-]+):(compile|runtime)', tree(wishes)):
            g, a, v = m.group(1), m.group(2), m.group(3)
            if (g, a) not in found or vkey(v) > vkey(found[(g, a)]):
                found[(g, a)] = v
        if found == wishes:
            break
        wishes = found
    block = ''.join('    <dependency><groupId>%s</groupId><artifactId>%s</artifactId><version>%s</version>%s'
                    '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
                    % (g, a, v, '<type>aar</type>' if packaging(g, a, v) == 'aar' else '')
                    for (g, a), v in sorted(wishes.items()))
    text = open(pom_path).read()
    text = re.sub(r'(<!-- BEGIN locked-deps -->\n).*?(\s*<!-- END locked-deps -->)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2), text, flags=re.S)
    open(pom_path, 'w').write(text)
    print('%d artifacts locked' % len(wishes))


if __name__ == '__main__':
    main(sys.argv[1])
